/*
 * Describes a debug page of text inputs, buttons and an optional log list, and inflates it on
 * demand. Inputs and buttons are set first, then createView builds one RecyclerView per non-empty
 * section. It tracks each input's current text by row position, and on a button click it passes
 * the listener every hint paired with its text. Log lines go through logContorl into the logs
 * list, which the log adapter shows once the page is built with logging enabled. The listener's
 * onShowPage receives that control after the view is built.
 */
package com.ralbetec.jalnoren.debug.core.page;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralbetec.jalnoren.debug.base.interfaces.IDebugEditAndButtonPageListener;
import com.ralbetec.jalnoren.debug.base.interfaces.IEditAndButtonPageLogContorl;
import com.ralbetec.jalnoren.debug.core.R;
import com.ralbetec.jalnoren.debug.core.base.BaseAdapter;
import com.ralbetec.jalnoren.debug.core.base.BasePageData;
import com.ralbetec.jalnoren.debug.core.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditAndButtonPageData extends BasePageData {
    private String[] buttonNames;
    private String[] editTextHints;
    /**
     * Current text of each input, indexed like editTextHints; it is recreated with all nulls each
     * time the view is built, so earlier typing is dropped.
     */
    private String[] editTextContents;
    private IDebugEditAndButtonPageListener listener;

    /**
     * This flag only controls whether the log list is shown; addLog still stores lines when it is
     * off.
     */
    private boolean isEnableLog=false;
    /**
     * Nothing in this class removes lines, and each addLog hands the whole list to the adapter
     * again.
     */
    private List<String>logs=new ArrayList<>();
    private BaseAdapter<String> logAdapter;
    /**
     * Lines added before the view exists are only stored; they appear once createView sets
     * logAdapter.
     */
    private IEditAndButtonPageLogContorl logContorl=new IEditAndButtonPageLogContorl() {
        @Override
        public void addLog(String log) {
            logs.add(log);
            if (logAdapter!=null){
                logAdapter.setData(logs);
            }
        }
    };

    public EditAndButtonPageData(String title) {
        super(title);
    }

    /**
     * The varargs array is stored as passed; calling with no arguments gives an empty array, which
     * hides the button list.
     */
    public void setButtons(String...names){
        buttonNames=names;
    }

    public void setEditTexts(String...hints){
        editTextHints=hints;
    }

    public String[] getButtonNames() {
        return buttonNames;
    }
    public String[] getEditTextHints(){
        return editTextHints;
    }

    public void setListener(IDebugEditAndButtonPageListener listener) {
        this.listener = listener;
    }

    public IDebugEditAndButtonPageListener getListener() {
        return listener;
    }

    public boolean isEnableLog() {
        return isEnableLog;
    }

    public void setEnableLog(boolean enableLog) {
        isEnableLog = enableLog;
    }

    public IEditAndButtonPageLogContorl getLogContorl() {
        return logContorl;
    }

    /**
     * A replacement control is what onShowPage receives, so lines sent through it skip the
     * built-in logs list.
     */
    public void setLogContorl(IEditAndButtonPageLogContorl logContorl) {
        this.logContorl = logContorl;
    }

    /**
     * Each call inflates a fresh view and replaces editTextContents and logAdapter.
     */
    public View createView(Context mContext) {
        if (isEnableLog){
            return createWithContentView(mContext);
        }else {
            return createWithContentView(mContext);
        }
    }

    /**
     * 创建包含输入框、按钮及可选日志列表的页面视图
     */
    private View createWithContentView(Context mContext){
        View mView=LayoutInflater.from(mContext).inflate(R.layout.debugsystem_view_edit_and_button_page,null,false);
        //edittext
        if (editTextHints!=null&&editTextHints.length!=0){
            //必须先初始化editTextContents
            editTextContents=new String[editTextHints.length];
            RecyclerView rvedit=mView.findViewById(R.id.rv_edit);
            rvedit.setVisibility(View.VISIBLE);
            rvedit.setLayoutManager(new LinearLayoutManager(mContext));
            BaseAdapter<String>adapter=new BaseAdapter<String>(R.layout.debugsystem_item_eabp_edit,Arrays.asList(editTextHints)) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, String data) {
                    // The position at bind time serves both as the index reported to the listener
                    // and as the slot in editTextContents.
                    final int index=baseViewHolder.getLayoutPosition();
                    final String hint=data;

                    EditText edittext=baseViewHolder.getView(R.id.et);
                    edittext.setHint(hint);
                    edittext.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // The listener hears about the change before editTextContents is
                            // updated, and both get the same text.
                            if (listener!=null)
                                listener.onEditTextChange(index,hint,s.toString());
                            editTextContents[index]=s.toString();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }
            };
            rvedit.setAdapter(adapter);
        }
        //button
        if (buttonNames!=null&&buttonNames.length!=0){
            RecyclerView rvbtn=mView.findViewById(R.id.rv_btn);
            rvbtn.setVisibility(View.VISIBLE);
            // A one-column staggered grid lays the buttons out as a plain vertical list.
            rvbtn.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            BaseAdapter adapter=new BaseAdapter<String>(R.layout.debugsystem_item_eabp_btn,Arrays.asList(buttonNames)) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, String data) {
                    final int index=baseViewHolder.getLayoutPosition();
                    final String btn=data;
                    final Button button_btn=baseViewHolder.getView(R.id.btn);
                    button_btn.setText(btn);
                    button_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener!=null){
                                // A new list is built on each click, with one Pair per hint in
                                // order. With hints ["id","name"] and only "42" typed in the
                                // first, the listener gets [(id,42),(name,null)].
                                List<Pair<String,String>> list=new ArrayList<>();
                                // A page with no inputs sends an empty list.
                                if (editTextHints!=null){
                                    for (int i=0;i<editTextHints.length;i++){
                                        list.add(new Pair<String,String>(editTextHints[i],editTextContents[i]));
                                    }
                                }
                                listener.onButtonClick(index,btn,list);
                            }
                        }
                    });
                }
            };
            rvbtn.setAdapter(adapter);
        }
        if (isEnableLog){
            RecyclerView rvcontent=mView.findViewById(R.id.rv_content);
            rvcontent.setVisibility(View.VISIBLE);
            rvcontent.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            // The adapter is built over the same logs list that addLog appends to and passes back
            // through setData.
            logAdapter=new BaseAdapter<String>(R.layout.debugsystem_item_eabp_content,logs) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, String data) {
                    TextView tv=baseViewHolder.getView(R.id.tv);
                    tv.setText(data);
                }
            };
            rvcontent.setAdapter(logAdapter);
        }

        // This runs after all adapters are set, so lines added inside onShowPage reach the visible
        // list.
        if (listener!=null)
            listener.onShowPage(logContorl);

        return mView;
    }
}
