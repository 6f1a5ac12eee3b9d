/*
 * Shows a dialog for editing the command text bound to one custom button, identified by a parent
 * key and a button key set beforehand through the chained setters. The edit box is prefilled from
 * the activity's cached button list. Confirming inserts or updates the row in button_cmds, and the
 * neutral button deletes it to restore the default. Both then reload the table into the activity
 * so its cache matches the database.
 */
package com.wz.activity.main.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torlemex.Model.ButCmdsModel;
import com.torlemex.bean.DataBase.ButCmd;
import com.torlemex.outside.MainActivity;
import com.torlemex.outside.R;

import java.util.ArrayList;
import java.util.List;

public class MainInputBox {
    private String parentButKey;
    private String butKey;
    private List<ButCmd> butCmdsList = new ArrayList<>();
    private MainActivity activity;

    /**
     * The context must be a MainActivity; any other context fails the cast with
     * ClassCastException.
     */
    public MainInputBox(Context context) {
        activity = (MainActivity) context;
    }

    public String getParentButKey() {
        return parentButKey;
    }

    public MainInputBox setParentButKey(String parentButKey) {
        this.parentButKey = parentButKey;
        return this;
    }

    public String getButKey() {
        return butKey;
    }

    public MainInputBox setButKey(String butKey) {
        this.butKey = butKey;
        return this;
    }

    /**
     * Both keys must be set first. They are read when the dialog opens and again inside each
     * button handler, so changing them while the dialog is showing changes which row is written.
     */
    public void run() {
        View layout = activity.getLayoutInflater().inflate(R.layout.max_edit, null);
        // The cached list may be null, since ButCmdsModel.getList returns null for an empty table;
        // the prefill loop checks for that.
        butCmdsList = activity.getDiyButs();
        final EditText maxEdit = layout.findViewById(R.id.edt_max_edit);

        Dialog alertDialog = new AlertDialog.Builder(activity).setTitle("设置自定义按钮").setView(layout).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    ButCmdsModel butCmdsModel = new ButCmdsModel(activity);
                    // Whether a row already exists for the key pair decides between insert and
                    // update, so an existing pair is updated instead of duplicated.
                    ButCmd data = butCmdsModel.getByParentKeyAndButKey(getParentButKey(), getButKey());
                    if (data == null) {
                        data = new ButCmd();
                        data.setKey(getButKey());
                        data.setParentKey(getParentButKey());
                        data.setCmds(maxEdit.getText().toString());
                        butCmdsModel.add(data);
                    } else {
                        // update matches on the key pair alone, so a fresh ButCmd without an id is
                        // enough.
                        data = new ButCmd();
                        data.setKey(getButKey());
                        data.setParentKey(getParentButKey());
                        data.setCmds(maxEdit.getText().toString());
                        butCmdsModel.update(data);
                    }
                    // Reloading after the write keeps the activity's cached list in step with the
                    // table; the toast tells the user the change applies after switching.
                    activity.setDiyButs(butCmdsModel.getList());
                    Toast tst = Toast.makeText(activity, "设置成功！切换后生效！", Toast.LENGTH_SHORT);
                    tst.setGravity(Gravity.BOTTOM, 0, 30);
                    tst.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNeutralButton("恢复默认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ButCmdsModel butCmdsModel = new ButCmdsModel(activity);
                if (butCmdsModel == null) {
                    Toast tst = Toast.makeText(activity, "自定义按键数据库为空！", Toast.LENGTH_SHORT);
                    tst.setGravity(Gravity.BOTTOM, 0, 30);
                    tst.show();
                } else {
                    ButCmd data = new ButCmd();
                    data.setParentKey(getParentButKey());
                    data.setKey(getButKey());
                    // Deleting the row for this key pair is what restores the default button; the
                    // list is then reloaded the same way as after saving.
                    butCmdsModel.delete(data);
                    activity.setDiyButs(butCmdsModel.getList());
                    Toast tst = Toast.makeText(activity, "已恢复默认按钮！切换后生效！", Toast.LENGTH_SHORT);
                    tst.setGravity(Gravity.BOTTOM, 0, 30);
                    tst.show();
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        // Prefill uses the first cached entry whose key and parent key both match; with no match
        // the box stays empty.
        if (butCmdsList != null) {
            for (int i = 0; i < butCmdsList.size(); i++) { // 获取自定义的按钮
                if (butCmdsList.get(i).getKey().equals(this.getButKey()) &&
                        butCmdsList.get(i).getParentKey().equals(this.getParentButKey())) {
                    maxEdit.setText(butCmdsList.get(i).getCmds());
                    break;
                }
            }
        }
        alertDialog.show();
    }
}
