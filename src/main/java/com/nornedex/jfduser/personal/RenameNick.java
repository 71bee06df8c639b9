/*
 * Lets the user edit a nickname, with ButterKnife binding the views and click handlers. A
 * non-empty entry goes to the presenter's editNick, which reports back through editstate; only a
 * true report closes the screen. Presenter messages appear as short toasts.
 */
package com.nornedex.jfduser.personal;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nornedex.jfduser.R;
import com.nornedex.personalcenter.Contract.EditNickContract;
import com.nornedex.personalcenter.presenter.EditNickPresenterImpl;

public class RenameNick extends AppCompatActivity implements EditNickContract.EditNickView {
    /**
     * Fields are package-private because the generated injector assigns them directly.
     */
    @InjectView(R.id.img_clear)
    ImageView clear;
    @InjectView(R.id.et_rename_nick)
    EditText editname;
    @InjectView(R.id.submit_nick)
    Button submit;
    private EditNickContract.EditNickPresenter presenter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rename_nick);
        // Must follow setContentView, since binding looks up views in the inflated layout.
        ButterKnife.inject(this);
        presenter = new EditNickPresenterImpl(this, this);
    }

    @OnClick(R.id.img_clear)
    public void onClickClear(){
        editname.setText("");

    }

    @OnClick(R.id.submit_nick)
    public void onClidkSubmit(){
        // isEmpty only catches zero length, so a name of spaces is still sent.
        if(TextUtils.isEmpty(editname.getText())){
                Toast.makeText(this,"请输入昵称",Toast.LENGTH_SHORT).show();
        }else {
            presenter.editNick(this, editname.getText().toString());
        }

    }

    @Override
    public void editstate(boolean tag) {
        // On false the screen stays open with the text kept for another try.
        if (tag) {
            finish();
        }
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_SHORT).show();
    }
}
