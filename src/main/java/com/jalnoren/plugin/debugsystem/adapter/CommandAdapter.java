/*
 * Renders a debug page's list of command objects in a RecyclerView, with one row layout per
 * command class. getItemViewType maps each command's runtime class to a type constant, and
 * onCreateViewHolder inflates the matching layout into a holder subclass. onBindViewHolder then
 * hands the command to the holder's bindData, which stores it and calls that holder's initData
 * override to fill views and wire listeners. The list and context are held by reference, not
 * copied.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.debug.command.BaseCommand;
import com.jalnoren.debug.command.BlankCommand;
import com.jalnoren.debug.command.ButtonCommand;
import com.jalnoren.debug.command.EtAndBtnCommand;
import com.jalnoren.debug.command.PairCommand;
import com.jalnoren.debug.command.SwitchCommand;
import com.jalnoren.debug.command.TextCommand;
import com.jalnoren.debug.command.TitleCommand;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.manage.PopupWindowManager;

import java.util.List;

/**
 * 描述：调试页面命令adapter
 */
public class CommandAdapter extends RecyclerView.Adapter<CommandAdapter.BaseViewHolder> {

    /**
     * View type ids: getItemViewType produces them and onCreateViewHolder switches on them, so a
     * new command kind needs a constant, a branch in both methods and a holder class.
     */
    private static final int TYPE_TITLE_COMMAND = 0;
    private static final int TYPE_TEXT_COMMAND = 1;
    private static final int TYPE_PAIR_COMMAND = 2;
    private static final int TYPE_BLANK_COMMAND = 3;
    private static final int TYPE_BUTTON_COMMAND = 4;
    private static final int TYPE_SWITCH_COMMAND = 5;
    private static final int TYPE_ETANDBTN_COMMAND = 6;
    /**
     * Used to inflate every row layout, and cast to Activity in ButtonViewHolder to finish the
     * page.
     */
    private Context mContext;
    /**
     * Backing list held by reference; the adapter position indexes it directly in getItemViewType
     * and onBindViewHolder.
     */
    private List<BaseCommand> mList;

    public CommandAdapter(Context context, List<BaseCommand> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case inflates with the parent and attachToRoot false, so the row gets the
        // RecyclerView's layout params while RecyclerView itself attaches it.
        switch (viewType) {
            case TYPE_TITLE_COMMAND:
                return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.command_title, parent, false));
            case TYPE_TEXT_COMMAND:
                return new TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.command_text, parent, false));
            case TYPE_PAIR_COMMAND:
                return new PairViewHolder(LayoutInflater.from(mContext).inflate(R.layout.command_pair, parent, false));
            case TYPE_BLANK_COMMAND:
                return new BlankViewHolder(LayoutInflater.from(mContext).inflate(R.layout.command_blank, parent, false));
            case TYPE_BUTTON_COMMAND:
                return new ButtonViewHolder(LayoutInflater.from(mContext).inflate(R.layout.command_button, parent, false));
            case TYPE_SWITCH_COMMAND:
                return new SwitchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.command_switch, parent, false));

            case TYPE_ETANDBTN_COMMAND:
                return new EtAndBtnHolder(LayoutInflater.from(mContext).inflate(R.layout.command_et_and_btn, parent, false));

        }
        // Reached only for a viewType outside 0 to 6.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order and the first instanceof match wins, so a command class that extends
        // another listed class gets whichever type is tested first.
        BaseCommand baseCommand = mList.get(position);
        if (baseCommand instanceof TitleCommand) {
            return TYPE_TITLE_COMMAND;
        } else if (baseCommand instanceof TextCommand) {
            return TYPE_TEXT_COMMAND;
        } else if (baseCommand instanceof PairCommand) {
            return TYPE_PAIR_COMMAND;
        } else if (baseCommand instanceof BlankCommand) {
            return TYPE_BLANK_COMMAND;
        } else if (baseCommand instanceof ButtonCommand) {
            return TYPE_BUTTON_COMMAND;
        } else if (baseCommand instanceof SwitchCommand) {
            return TYPE_SWITCH_COMMAND;
        } else if (baseCommand instanceof EtAndBtnCommand) {
            return TYPE_ETANDBTN_COMMAND;
        }
        // RecyclerView.Adapter's default here is 0, the same value as TYPE_TITLE_COMMAND.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The raw BaseViewHolder type lets any command reach bindData unchecked; the holder built
        // for this position's view type expects the matching command subclass.
        holder.bindData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Generic base for every row: bindData stores the command, then calls initData, which
     * subclasses override to fill their views. Holders are recycled, so an override must set every
     * view state it uses rather than rely on layout defaults.
     */
    class BaseViewHolder<T extends BaseCommand> extends RecyclerView.ViewHolder {

        T command;

        public BaseViewHolder(@NonNull View view) {
            super(view);
        }

        public void bindData(T command) {
            // Stored before initData so the override, and listeners created earlier in a
            // constructor, read the command now being shown.
            this.command = command;
            initData();
        }

        public void initData() {

        }
    }

    // 标题
    class TitleViewHolder extends BaseViewHolder<TitleCommand> {
        private TextView tvTitle;

        public TitleViewHolder(@NonNull View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
        }

        @Override
        public void initData() {
            tvTitle.setText(command.getTitle());
        }
    }


    // 文本
    class TextViewHolder extends BaseViewHolder<TextCommand> {
        private TextView tvText;

        public TextViewHolder(@NonNull View view) {
            super(view);
            tvText = view.findViewById(R.id.tv_text);
        }

        @Override
        public void initData() {
            tvText.setText(command.getName());
        }
    }

    // 键值对
    class PairViewHolder extends BaseViewHolder<PairCommand> {
        private TextView tvKey;
        private TextView tvValue;

        public PairViewHolder(@NonNull View view) {
            super(view);
            tvKey = view.findViewById(R.id.tv_key);
            tvValue = view.findViewById(R.id.tv_value);
            // Registered once per holder rather than on each bind; it reads the command field at
            // click time, so after recycling it uses the newly bound command. It does nothing
            // before the first bind or when the value is empty.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (command != null && !TextUtils.isEmpty(command.getValue())) {
                        PopupWindowManager.showClickMenu(view, command.getValue());
                    }
                }
            });
        }

        @Override
        public void initData() {
            tvKey.setText(command.getKey());
            // A callback supplies a value that is re-read on every bind and shown instead of the
            // stored value; the click popup above still uses getValue().
            if (command.getCallback() != null) {
                tvValue.setText(command.getCallback().getValue());
            } else {
                tvValue.setText(command.getValue());
            }
        }
    }

    // 空白
    class BlankViewHolder extends BaseViewHolder<BlankCommand> {

        public BlankViewHolder(@NonNull View view) {
            super(view);
        }

    }

    // 按钮
    class ButtonViewHolder extends BaseViewHolder<ButtonCommand> {
        private Button btn;

        public ButtonViewHolder(@NonNull View view) {
            super(view);
            btn = view.findViewById(R.id.btn);
        }

        @Override
        public void initData() {
            if (command != null) {
                btn.setText(command.getName());
                // A new listener is set on each bind, replacing the previous one, so clicks act on
                // this holder's current command.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (command.getOnClickListener() != null) {
                            command.getOnClickListener().onClick(view);
                        }
                        // The cast throws ClassCastException when mContext is not an Activity; the
                        // empty catch then lets the click complete without finishing anything.
                        if (command.isFinish()) {
                            try {
                                ((Activity) mContext).finish();
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        }
    }

    // 开关
    class SwitchViewHolder extends BaseViewHolder<SwitchCommand> {
        private TextView tvDescribe;
        private Switch swi;
        private View viewLine;

        public SwitchViewHolder(@NonNull View view) {
            super(view);
            swi = view.findViewById(R.id.swi);
            tvDescribe = view.findViewById(R.id.tv_describe);
            viewLine = view.findViewById(R.id.view_line);
        }

        @Override
        public void initData() {
            if (command != null) {
                swi.setText(command.getName());
                // The checked state comes from the callback, so a bound switch command needs a
                // non-null getCallback().
                swi.setChecked(command.getCallback().getValue());
                // Forwards each new checked state to the command's callback.
                swi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
                        command.getCallback().changeSwitch(isOpen);
                    }
                });
                // The description and its divider line are shown or hidden together; GONE makes
                // hidden ones take no space.
                if (!TextUtils.isEmpty(command.getDescribe())) {
                    tvDescribe.setText(command.getDescribe());
                    tvDescribe.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                } else {
                    tvDescribe.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                }
            }
        }
    }

    class EtAndBtnHolder extends BaseViewHolder<EtAndBtnCommand> {
        private RecyclerView mRvEts;
        private RecyclerView mRvBtns;
        /**
         * One entry per edit field, indexed by that field's row position; it starts as each pair's
         * second value and is passed whole to command.click.
         */
        private String[] etMsgs;

        public EtAndBtnHolder(@NonNull View view) {
            super(view);
            mRvEts = view.findViewById(R.id.rv_ets);
            mRvBtns = view.findViewById(R.id.rv_btns);
        }

        @Override
        public void initData() {
            if (command == null) return;
            if (command.getEditTextList() != null && command.getEditTextList().size() != 0) {
                // Rebuilt on each bind from the command's pairs, e.g. pairs ("a","1") and
                // ("b","2") give {"1","2"} before any typing.
                etMsgs = new String[command.getEditTextList().size()];
                for (int i = 0; i < command.getEditTextList().size(); i++) {
                    Pair<String, String> p = command.getEditTextList().get(i);
                    etMsgs[i] = p.second;
                }
                mRvEts.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                // Each pair becomes a row: first is the label text, second the initial field text.
                mRvEts.setAdapter(new BaseAdapter<Pair<String, String>>(com.jalnoren.plugin.debugsystem.R.layout.item_edittext, command.getEditTextList()) {
                    @Override
                    protected void convert(com.jalnoren.base.BaseViewHolder helper, Pair<String, String> item) {
                        helper.setTvText(R.id.tv_name, item.first);
                        EditText editText = (EditText) helper.getView(R.id.et);
                        editText.setText(item.second);
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Writes the current text into the slot at this row's layout
                                // position, keeping etMsgs in step with what the user typed.
                                etMsgs[helper.getLayoutPosition()] = s.toString();
                            }
                        });
                    }
                });
            }
            // Button rows come from the list of labels; a click passes the button's layout
            // position and the current field texts, so tapping the second button calls click(1,
            // etMsgs).
            if (command.getButtonList() != null && command.getButtonList().size() != 0) {
                mRvBtns.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                mRvBtns.setAdapter(new BaseAdapter<String>(com.jalnoren.plugin.debugsystem.R.layout.item_button, command.getButtonList()) {
                    @Override
                    protected void convert(com.jalnoren.base.BaseViewHolder helper, String btn) {
                        Button button = (Button) helper.getView(R.id.btn);
                        button.setText(btn);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                command.click(helper.getLayoutPosition(), etMsgs);
                            }
                        });
                    }
                });
            }
        }
    }
}
