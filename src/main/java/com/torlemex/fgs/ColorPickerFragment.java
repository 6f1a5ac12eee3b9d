/*
 * Hosts a ColorPickerView inside the ll_color container and passes through its chosen colour
 * string and callback. The picker is created in onViewCreated, so getStringColor and
 * setOnColorBackListener must be called only after the view has been built.
 */
package com.torlemex.fgs;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlemex.outside.R;
import com.torlemex.view.ColorPickerView;

public class ColorPickerFragment extends Fragment {

    public LinearLayout ll;
    public ColorPickerView colorPickerView;
    public static final String TAG = ColorPickerFragment.class.getName();
    private Context context;
    public TextView tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.color_picker_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ll = (LinearLayout) view.findViewById(R.id.ll_color);
        tv = (TextView) view.findViewById(R.id.tv_info);
        // The picker is built in code from the Activity context and appended as the last child of
        // ll, so the layout only has to supply the container.
        colorPickerView = new ColorPickerView(getActivity());
        ll.addView(colorPickerView);
    }

    public String getStringColor() {
        // Delegates to ColorPickerView, which defines the format of the string.
        return colorPickerView.getStrColor();
    }

    public void setOnColorBackListener(ColorPickerView.OnColorBackListener OnColorBackListener) {
        // Registers the listener on the current picker only. A recreated view gets a new picker
        // that does not keep it.
        colorPickerView.setOnColorBackListener(OnColorBackListener);
    }
}
