/*
 * Shows a list of TitleBean entries as a grid and turns taps into string commands. The list must
 * be passed in through setBtnData before the view is created; onViewCreated then wraps it in a
 * BtnsFgAdapter. A short tap sends the item's action to the listener set with setOnItemClick. A
 * long press opens an edit dialog and reports the edited text through the host Activity, which
 * must implement OnItemClick.
 */
package com.torlemex.fgs;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.torlemex.adapter.BtnsFgAdapter;
import com.torlemex.bean.TitleBean;
import com.torlemex.outside.R;

import java.util.List;

public class BtnsFg extends Fragment {

    public static final String TAG = BtnsFg.class.getName();

    private List<TitleBean> ts;
    private BtnsFgAdapter adapter;
    private GridView mGridView;
    private OnItemClick itemClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.btns_fg_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mGridView = (GridView) view.findViewById(R.id.mGridView);

        // An adapter is built only when data was supplied. Otherwise the grid stays empty, and
        // getAdapter returns whatever setAdapter stored, or null.
        if (ts != null) {
            adapter = new BtnsFgAdapter(getActivity(), ts);
            adapter.notifyDataSetChanged();
            mGridView.setAdapter(adapter);
        }

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//                点击之后最终结果返回
                String action = ts.get(position).getmAction();
                // With no listener registered, the tap is silently ignored.
                if (itemClick != null) {
                    itemClick.onSendTagToServerClick(action);
                }
            }
        });


        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final int butId = position;
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View layout = inflater.inflate(R.layout.max_edit, null);
                final EditText maxEdit = (EditText) layout.findViewById(R.id.edt_max_edit);
                // The edit box is prefilled as "text:action", for example "Jump:jump", and the
                // user edits that whole string.
                maxEdit.setText(ts.get(butId).getmText() + ":" + ts.get(butId).getmAction());
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle("设置自定义按钮【" + ts.get(position).getId() + "】");
                alertDialog.setView(layout);
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike short taps, the result goes to the host Activity cast to
                        // OnItemClick, not to itemClick. The message is "clickLong:<id>:<edited
                        // text>", for example "clickLong:3:Jump:jump". If the Activity does not
                        // implement the interface, the cast exception is caught and only its stack
                        // trace is printed.
                        try {
                            //调用接口到Activity中维护
                            ((OnItemClick) getActivity()).onSendTagToServerClick(
                                    "clickLong:" + ts.get(butId).getId() + ":" + maxEdit.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create().show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }

    public interface OnItemClick {
        void onSendTagToServerClick(String tag);
    }

    public void setOnItemClick(OnItemClick click) {
        this.itemClick = click;
    }

    public BtnsFgAdapter getAdapter() {
        return adapter;
    }

    /**
     * setAdapter only stores the reference and does not attach it to the grid. onViewCreated
     * replaces it whenever data is present.
     */
    public void setAdapter(BtnsFgAdapter adapter) {
        this.adapter = adapter;
    }

    public void setBtnData(List<TitleBean> ts) {
        this.ts = ts;
    }

    public List<TitleBean> getBtnData() {
        return this.ts;
    }

    /**
     * True only for a non-null, non-empty list.
     */
    public boolean availableData() {
        if (ts != null && ts.size() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
