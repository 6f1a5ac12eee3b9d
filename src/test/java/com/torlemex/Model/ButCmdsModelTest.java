/*
 * Checks ButCmdsModel on the Robolectric database. Rows are told apart by parent key and button
 * key together, and getList yields null rather than an empty list when nothing is stored.
 */
package com.torlemex.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.torlemex.bean.DataBase.ButCmd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ButCmdsModelTest {

    private static ButCmd cmd(String parent, String key, String cmds) {
        ButCmd c = new ButCmd();
        c.setParentKey(parent);
        c.setKey(key);
        c.setCmds(cmds);
        return c;
    }

    @Test
    public void storesFindsUpdatesAndDeletesByKeyPair() {
        ButCmdsModel model = new ButCmdsModel(RuntimeEnvironment.getApplication());
        assertNull(model.getList());

        model.add(cmd("2", "1", "回城:recall"));
        // The same button key under a second parent, so lookups must match both keys.
        model.add(cmd("3", "1", "打坐:dazuo"));
        assertEquals("回城:recall", model.getByParentKeyAndButKey("2", "1").getCmds());
        assertNull(model.getByParentKeyAndButKey("2", "9"));

        model.update(cmd("2", "1", "回家:home"));
        assertEquals("回家:home", model.getByParentKeyAndButKey("2", "1").getCmds());
        // Updating one pair leaves the row under parent 3 untouched.
        assertEquals("打坐:dazuo", model.getByParentKeyAndButKey("3", "1").getCmds());
        // After the update, the parent 3 row comes first in getList.
        assertEquals("3", model.getList().get(0).getParentKey());

        model.delete(cmd("2", "1", null));
        assertNull(model.getByParentKeyAndButKey("2", "1"));
        model.delete(cmd("3", "1", null));
        assertNull(model.getList());
    }
}
