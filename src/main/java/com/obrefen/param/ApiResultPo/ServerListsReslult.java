/*
 * API result that extends Base with a list of ServerBean entries in data, set and read through
 * plain accessors.
 */
package com.obrefen.param.ApiResultPo;

import com.torlemex.bean.DataBase.ServerBean;

import java.util.List;

public class ServerListsReslult extends Base {

    private List<ServerBean> data ;

    public List<ServerBean> getData() {
        return data;
    }

    public void setData(List<ServerBean> data) {
        this.data = data;
    }
}
