/*
 * API result that extends Base and carries a single ServerBean in data.
 */
package com.obrefen.param.ApiResultPo;

import com.torlemex.bean.DataBase.ServerBean;

public class UserServerReslult extends Base {
    private ServerBean data;

    public ServerBean getData() {
        return data;
    }

    public void setData(ServerBean data) {
        this.data = data;
    }
}
