/*
 * Collects a sex choice and a nickname for a new role and sends them to MainActivity as one
 * comma-joined action. The back button opens ServerListActivity and finishes MainActivity. The
 * fragment must be shown inside MainActivity, since both buttons cast the view's Context to it.
 */
package com.torlemex.fgs;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torlemex.lib.Core.FIntent;
import com.torlemex.outside.MainActivity;
import com.torlemex.outside.R;
import com.torlemex.outside.ServerListActivity;

public class CreateRoleFg extends Fragment {

    public static final String TAG = CreateRoleFg.class.getName();
    private Button cButback;
    private Button cbutReset;
    private Button cbutSubmit;
    private EditText cEditNickName;
    private RadioGroup cRadio;
    private String sex;
    private Context context;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.create_role, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        cEditNickName = (EditText) view.findViewById(R.id.edt_user_reg_nickname);
        cbutSubmit = (Button)view.findViewById(R.id.reg_but_submit);
        cButback = (Button)view.findViewById(R.id.reg_but_back);
        cRadio = (RadioGroup)view.findViewById(R.id.reg_rd_sex);
        context = view.getContext();

        // This default applies until the group changes. The listener fires only on a change, so an
        // untouched group keeps "男性" even if the layout pre-checks another button.
        setSex("男性");
        cRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) group.findViewById(radioButtonId);
                // The checked button's label text, not its id, becomes the sex value.
                sex = rb.getText().toString();
            }
        });

        cButback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnLogin();
            }
        });

        cbutSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is sent as "sex,null,nickname" with a literal "null" middle field,
                // for example "男性,null,Hero". A comma inside the nickname adds an extra field.
                String nickName = cEditNickName.getText().toString(); //昵称
                ((MainActivity) context).sendActionToServer(
                        String.format("%s,%s,%s", getSex(), "null", nickName));
            }
        });
    }

    public void returnLogin() {
        // The server list is started before MainActivity is finished, so the user lands on it when
        // this screen closes.
        final FIntent fIntent = new FIntent(context, ServerListActivity.class);
        startActivity(fIntent);
        ((MainActivity)context).finish();
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
