/*
 * Login answer: the Base code and message plus the returned UserBean.
 */
package com.obrefen.param.ApiResultPo;

import com.torlemex.bean.DataBase.UserBean;

public class LoginReslult extends Base {
    private UserBean data;

    public UserBean getData() {
        return data;
    }
}
