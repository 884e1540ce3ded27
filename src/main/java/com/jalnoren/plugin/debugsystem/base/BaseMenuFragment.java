/*
 * Base for menu pages that share one MenuViewModel scoped to the host activity, so every page sees
 * the same keyword and stack-from-end values. Observers are attached only while the page is
 * reported visible and removed when it is hidden. Each observer compares the incoming value with a
 * local copy and calls the empty changeKeyWord or changeStackFromEnd hook only on a real change. A
 * tag click writes the tag into the shared keyword.
 */
package com.jalnoren.plugin.debugsystem.base;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.plugin.debugsystem.viewmodel.MenuViewModel;

public abstract class BaseMenuFragment extends BaseFragment {

    public MenuViewModel menuViewModel;
    public String mKeyWord = null;
    public boolean isStackFromEnd;

    public BaseAdapter.OnRecyclerViewItemDataClickListener tagListener = new BaseAdapter.OnRecyclerViewItemDataClickListener<String>() {
        @Override
        public void onItemClick(String tag, int position) {
            if (menuViewModel != null) {
                menuViewModel.keyWordData.setValue(tag);
            }
        }
    };

    @Override
    public void initData() {
        initViewModel();
    }

    private void initViewModel() {
        // Uses the activity's ViewModelStore, not the fragment's, so sibling pages get the same
        // instance; this runs from initData inside onCreateView.
        menuViewModel = new ViewModelProvider(requireActivity().getViewModelStore(),
                new MenuViewModel.MenuViewModelFactory()).get(MenuViewModel.class);
        isStackFromEnd = menuViewModel.isStackFromEndData.getValue();
    }

    public void changeKeyWord(String newKeyWord) {
    }

    public void changeStackFromEnd(boolean isStackFromEnd) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("setUserVisibleHint ", "setUserVisibleHint " + isVisibleToUser);
        // Visibility hints can arrive before onCreateView has built the view model, and those
        // early calls are skipped.
        if (menuViewModel != null) {
            if (isVisibleToUser) {
                menuViewModel.keyWordData.observe(this, keyWordObserver);
                menuViewModel.isStackFromEndData.observe(this, stackFromEndObserver);
            } else {
                menuViewModel.keyWordData.removeObserver(keyWordObserver);
                menuViewModel.isStackFromEndData.removeObserver(stackFromEndObserver);
                // Clearing the cached keyword makes the current keyword count as new when the page
                // is shown again, so changeKeyWord fires once more.
                mKeyWord = null;
            }
        }
    }

    private Observer<String> keyWordObserver = new Observer<String>() {
        @Override
        public void onChanged(String newKeyWord) {
            if (!TextUtils.equals(mKeyWord, newKeyWord)) {
                mKeyWord = newKeyWord;
                changeKeyWord(mKeyWord);
            }
        }
    };

    private Observer<Boolean> stackFromEndObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isStackFromEnd) {
            if(BaseMenuFragment.this.isStackFromEnd !=  isStackFromEnd){
                BaseMenuFragment.this.isStackFromEnd = isStackFromEnd ;
                changeStackFromEnd(BaseMenuFragment.this.isStackFromEnd);
            }

        }
    };
}
