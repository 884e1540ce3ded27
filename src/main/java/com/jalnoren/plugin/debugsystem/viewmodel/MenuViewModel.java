/*
 * Holds the debug menu's shared UI state, a search keyword and a stack-from-end flag, as
 * observable LiveData built through its own factory.
 */
package com.jalnoren.plugin.debugsystem.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class MenuViewModel extends ViewModel {

    public MutableLiveData<String> keyWordData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isStackFromEndData = new MutableLiveData<>();
    public static class MenuViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // The factory seeds an empty keyword and false, so observers read non-null values
            // before any user input updates them.
            MenuViewModel mainViewModel = new MenuViewModel();
            mainViewModel.keyWordData.setValue("");
            mainViewModel.isStackFromEndData.setValue(false);
            return (T) mainViewModel;
        }
    }
}
