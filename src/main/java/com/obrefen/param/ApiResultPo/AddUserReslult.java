/*
 * Add-user API result that carries only what Base defines.
 */
package com.obrefen.param.ApiResultPo;

public class AddUserReslult extends Base {
}
