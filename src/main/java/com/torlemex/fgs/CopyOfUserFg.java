/*
 * Fills eight TextViews of input_layout with percentage labels parsed from a "result" argument
 * string. onViewCreated binds the views first. dealDatas then splits the result on "║" and
 * computes a ratio for each segment. initColors writes each formatted label into the TextView at
 * the segment's index.
 */
package com.torlemex.fgs;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlemex.outside.R;

import java.util.ArrayList;
import java.util.List;

public class CopyOfUserFg extends Fragment {
    private TextView t01;
    private TextView t02;
    private TextView t03;
    private TextView t04;
    private TextView t05;
    private TextView t06;
    private TextView t07;
    private TextView t08;
    private TextView t09;
    private TextView t10;
    private List<TextView> mTs;
    private List<Integer> colors;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.input_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
        // The fragment must be created with an arguments Bundle. Without a "result" key, nothing
        // is filled in.
        if (getArguments().getString("result") != null) {
            String result = getArguments().getString("result");
            dealDatas(result);
        }
    }

    /**
     * Each segment needs a "." before its first ":" and at least two ":" in total. For example,
     * "HP.30:a/60:b" gives m "HP.30:a/60", max "60" (after the last "/"), min "30" (between "."
     * and ":"), so per is 0.5. There can be at most eight segments, one per TextView.
     */
    private void dealDatas(String result) {
        String[] r = result.split("║");
        for (int i = 0; i < r.length; i++) {
            String m = r[i].substring(0, r[i].lastIndexOf(":"));
            String max = m.substring(m.lastIndexOf("/") + 1);
            String min = m.substring(m.indexOf(".") + 1, m.indexOf(":"));
            float maxNum = Float.parseFloat(max);
            float minNum = Float.parseFloat(min);
            float per = minNum / maxNum;
            // Keeps only the prefix up to and including the first ".", such as "HP.", and the
            // percentage is appended to it.
            m = m.substring(0, m.indexOf(".")+1);
            // A ratio of exactly 1 or 0 yields "100" or "000". Any other ratio is rounded to a
            // whole percent and left-padded to three digits: 0.5 becomes "050", and 0.05 becomes
            // "5", then "005". Ratios above 1 are not clamped, so 1.5 gives "150".
            if (per == 1) {
                initColors(i, m.concat(String.valueOf(100)).concat("%"));
            } else if(per == 0){
                String temp = "000";
                initColors(i, m.concat(temp).concat("%"));
            } else {
                String temp = String.valueOf(Math.round(per * 100));
                if (temp.length() == 2) {
                    temp = "0".concat(temp);
                }
                if (temp.length() == 1) {
                    temp = "00".concat(temp);
                }
                initColors(i, m.concat(temp).concat("%"));
            }
        }
    }

    private void initColors(int position, String text) {
        // mTs is set only by initViews. The position must be below the eight views it holds.
        if (mTs != null) {
            mTs.get(position).setText(text);
            // Focus is requested on each updated view in turn, so it ends on the last written view
            // that can take focus.
            mTs.get(position).requestFocus();
        }
    }

    private void initViews(View view) {
        t01 = (TextView) view.findViewById(R.id.tvUser01);
        t02 = (TextView) view.findViewById(R.id.tvUser02);
        t03 = (TextView) view.findViewById(R.id.tvUser03);
        t04 = (TextView) view.findViewById(R.id.tvUser04);
        t05 = (TextView) view.findViewById(R.id.tvUser05);
        t06 = (TextView) view.findViewById(R.id.tvUser06);
        t07 = (TextView) view.findViewById(R.id.tvUser07);
        t08 = (TextView) view.findViewById(R.id.tvUser08);
        // Segment i of the result goes to mTs index i, from tvUser01 through tvUser08.
        mTs = new ArrayList<>();
        mTs.add(t01);
        mTs.add(t02);
        mTs.add(t03);
        mTs.add(t04);
        mTs.add(t05);
        mTs.add(t06);
        mTs.add(t07);
        mTs.add(t08);
        colors = new ArrayList<Integer>();
        colors.add(Color.BLUE);
        colors.add(Color.RED);
        colors.add(Color.BLUE);
        colors.add(Color.RED);
        colors.add(Color.BLUE);
        colors.add(Color.RED);
        colors.add(Color.BLUE);
        colors.add(Color.RED);
    }
}
