/*
 * Lets the user edit eight app-wide colours with a colour picker, then apply and store them, or
 * reset them. onViewCreated finds the eight colour fields, makes them non-focusable and adds a
 * ColorPickerView to the layout. It records the field tapped last in activeEditView, and each
 * colour the picker reports is written into that field as text and background. onResume copies the
 * current colours from Constant into the fields. Submit builds an AppColor from the field texts,
 * makes it current, calls MainActivity's setAppColor and hideSetColorMain, and stores it as JSON
 * under "user1". Reset makes the default colours current without storing anything.
 */
package com.torlemex.fgs;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlemex.Model.ColorConfModel;
import com.torlemex.Utils.Constant;
import com.torlemex.Utils.GsonManager;
import com.torlemex.bean.AppColor;
import com.torlemex.outside.MainActivity;
import com.torlemex.outside.R;
import com.torlemex.view.ColorPickerView;

import java.util.ArrayList;
import java.util.List;

public class SetColorMainFragment extends Fragment {
    public static final String TAG = SetColorMainFragment.class.getName();
    private EditText cEtBack;
    private EditText cEtBorderColor;
    private EditText cEtButBackColor;
    private EditText cEtButBorderColor;
    private EditText cEtLineColor;
    private EditText cEtFontColor;
    private EditText cEtAlertBoxBackColor;
    private EditText cEtAlertBoxBorderColor;
    private Button cButSubmit;
    private Button cButReset;

    /**
     * The eight colour fields in a fixed order; in this class the list is used only to give each
     * field the same non-focusable, tap-to-select handling.
     */
    private List<EditText> setElementList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.set_color_main, container,false);
    }


    private Context context;

    //拾色器实例
    public ColorPickerView colorPickerView;
    public TextView tv;
    public EditText incle;

    public LinearLayout ll;

    /**
     * The field that receives picker colours. It is null until the user taps one of the eight
     * fields, and picker changes made before that are dropped.
     */
    public EditText activeEditView;

    @Override
    public void onResume() {
        super.onResume();
        setActiveColor();
    }

    /**
     * Shows each current colour string in its field as text and as background. It reads the fields
     * found in onViewCreated, which the fragment lifecycle runs before onResume. Any stored colour
     * string that Color.parseColor cannot read throws IllegalArgumentException here.
     */
    public void setActiveColor() {
        setControlColor(this.cEtBack, Constant.getAppColor().getBackColor());
        setControlColor(this.cEtBorderColor, Constant.getAppColor().getBorderColor());
        setControlColor(this.cEtButBackColor, Constant.getAppColor().getButBackColor());
        setControlColor(this.cEtButBorderColor, Constant.getAppColor().getButBorderColor());
        setControlColor(this.cEtLineColor, Constant.getAppColor().getLineColor());
        setControlColor(this.cEtFontColor, Constant.getAppColor().getFontColor());
        setControlColor(this.cEtAlertBoxBackColor, Constant.getAppColor().getAlertBoxBackColor());
        setControlColor(this.cEtAlertBoxBorderColor, Constant.getAppColor().getAlertBoxBorderColor());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        cButSubmit = (Button) view.findViewById(R.id.set_color_main_but_submit);
        cButReset = (Button) view.findViewById(R.id.set_color_main_but_reset);
        cEtBack = (EditText) view.findViewById(R.id.back);
        cEtBorderColor = (EditText) view.findViewById(R.id.borderColor);
        cEtButBackColor = (EditText) view.findViewById(R.id.butBackColor);
        cEtButBorderColor = (EditText) view.findViewById(R.id.butBorderColor);
        cEtLineColor = (EditText) view.findViewById(R.id.lineColor);
        cEtFontColor = (EditText) view.findViewById(R.id.fontColor);
        cEtAlertBoxBackColor = (EditText) view.findViewById(R.id.alertBoxBackColor);
        cEtAlertBoxBorderColor = (EditText) view.findViewById(R.id.alertBoxBorderColor);
        ll = (LinearLayout) view.findViewById(R.id.ll_color);
        colorPickerView = new ColorPickerView(getActivity());
        ll.addView(colorPickerView);
        // The channel arguments are not used. The field is given the picker's string colour, which
        // is both shown as text and parsed for the background, and that text is what Submit later
        // reads back.
        colorPickerView.setOnColorBackListener(new ColorPickerView.OnColorBackListener() {
            @Override
            public void onColorBack(int alpha, int red, int green, int blue) {
                if (activeEditView != null) {
                    activeEditView.setText(colorPickerView.getStrColor());
                    activeEditView.setBackgroundColor(Color.parseColor(colorPickerView.getStrColor()));
                }
            }
        });

        setElementList = new ArrayList<>();
        setElementList.add(cEtBack);
        setElementList.add(cEtBorderColor);
        setElementList.add(cEtButBackColor);
        setElementList.add(cEtButBorderColor);
        setElementList.add(cEtLineColor);
        setElementList.add(cEtFontColor);
        setElementList.add(cEtAlertBoxBackColor);
        setElementList.add(cEtAlertBoxBorderColor);
        for(EditText e : setElementList) {
            final EditText ele = e;
            // Because the fields are not focusable, no keyboard opens and values come only from
            // the picker or from setActiveColor; a tap only marks the field as the picker's
            // target. The final copy ele is what each listener captures.
            e.setFocusable(false);
            e.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activeEditView = ele;
                }
            });
        }

        cButSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each property takes the exact text currently in its field, in the same
                // field-to-property pairing that setActiveColor uses when filling them.
                AppColor acl = new AppColor()
                        .setBackColor(cEtBack.getText().toString())
                        .setBorderColor(cEtBorderColor.getText().toString())
                        .setButBackColor(cEtButBackColor.getText().toString())
                        .setButBorderColor(cEtButBorderColor.getText().toString())
                        .setLineColor(cEtLineColor.getText().toString())
                        .setFontColor(cEtFontColor.getText().toString())
                        .setAlertBoxBackColor(cEtAlertBoxBackColor.getText().toString())
                        .setAlertBoxBorderColor(cEtAlertBoxBorderColor.getText().toString());

                // The new colours become current in Constant before the MainActivity calls and
                // before anything is written to storage.
                Constant.setAppColor(acl);

                ((MainActivity)getActivity()).setAppColor();
                ((MainActivity)getActivity()).hideSetColorMain();
                // The colours are serialised to JSON with GsonManager and saved through
                // ColorConfModel under the fixed key "user1", so each submit goes to that same
                // key.
                String jsonData = GsonManager.getIns().objectToJsonStr(acl);
                ColorConfModel colorConfModel = new ColorConfModel(getActivity());
                colorConfModel.add("user1", jsonData);
            }
        });

        cButReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset swaps in the default colours and refreshes the fields but does not call
                // ColorConfModel, so any stored "user1" entry is left as it was.
                Constant.setAppColor((AppColor) Constant.getDefaultAppColor());
                setActiveColor();
                ((MainActivity)getActivity()).setAppColor();
                ((MainActivity)getActivity()).hideSetColorMain();
            }
        });
    }

    /**
     * Unlike the two-argument form, this one always uses the current border colour and applies it
     * to the text colour, not the background.
     */
    public void setControlColor(EditText e) {
        String color = Constant.getAppColor().getBorderColor();
        e.setText(color);
        e.setTextColor(Color.parseColor(color));
    }

    /**
     * setActiveColor uses this form for every field, so text and background stay in step, as the
     * picker callback also keeps them.
     */
    public void setControlColor(EditText e, String color) {
        e.setText(color);
        e.setBackgroundColor(Color.parseColor(color));
    }
}
