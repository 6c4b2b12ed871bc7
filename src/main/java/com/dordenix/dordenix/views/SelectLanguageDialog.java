/*
 * Dialog for choosing which comic languages to show and which of two interface languages to use.
 * When the dialog is built, loadSelection reads both choices from stored settings. The row click
 * handlers then change them in memory, and refreshViews redraws them, giving chosen rows the
 * blue-outline drawable and the rest the grey one. Nothing is written until Confirm. There the
 * comic languages are always saved, and a changed interface language switches the app language and
 * starts MainActivity instead of closing the dialog. An empty comic-language list stands for the
 * all-languages row.
 */
package com.dordenix.dordenix.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.MainActivity;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.App;
import com.dordenix.dordenix.utils.LanguageUtils;
import com.dordenix.dordenix.utils.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class SelectLanguageDialog extends Dialog {
    private Context context;
    private OnConfirmListener listener;
    /**
     * Interface language choice. The two row handlers set it to 1 or 2; a value of 2 highlights
     * the Chinese row and any other value highlights the English row.
     */
    private int uiLanguage;
    /**
     * Interface language as loaded. On Confirm it is compared with uiLanguage to decide between
     * closing the dialog and switching the app language.
     */
    private int savedUiLanguage;
    /**
     * Comic languages; each constant carries the word that loadSelection searches for in the
     * stored preference string.
     */
    public enum Language {
        ZH("Chinese"),
        UK("English"),
        KR("Korean"),
        JP("Japanese");

        private String name;

        Language(String name) {
            this.name = name;
        }
        public String getName(){
            return name;
        }
    }

    @BindView(R.id.ll_all_language) LinearLayout mLlAllLanguage;
    @BindView(R.id.ll_china) LinearLayout mLlChina;
    @BindView(R.id.ll_english) LinearLayout mLlEnglish;
    @BindView(R.id.ll_japanese) LinearLayout mLlJapanese;
    @BindView(R.id.ll_korean) LinearLayout mLlKorean;
    @BindView(R.id.btn_cancel) Button mBtnCancel;
    @BindView(R.id.btn_confirm) Button mBtnConfirm;
    @BindView(R.id.ll_ui_china) LinearLayout mLlUiChina;
    @BindView(R.id.ll_ui_english) LinearLayout mLlUiEnglish;
    /**
     * Chosen comic languages, where an empty list means the all-languages row is active. The
     * toggle handlers add a constant only when it is absent.
     */
    private List<Language> selectedLanguages;

    public SelectLanguageDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        setContentView(R.layout.select_language_dialog);
        // Fills the @BindView fields from the content view just set; the listeners below and
        // refreshViews both depend on them.
        ButterKnife.bind(this);
        // Must exist before loadSelection, which adds to it and then repaints through
        // refreshViews.
        selectedLanguages = new ArrayList<>();
        loadSelection();
        // Each language row toggles its constant: the first click adds it, the next click removes
        // it, and then all rows are repainted.
        mLlKorean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedLanguages.contains(Language.KR)) {
                    selectedLanguages.remove(Language.KR);
                } else {
                    selectedLanguages.add(Language.KR);
                }
                refreshViews();
            }
        });
        mLlEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedLanguages.contains(Language.UK)) {
                    selectedLanguages.remove(Language.UK);
                } else {
                    selectedLanguages.add(Language.UK);
                }
                refreshViews();
            }
        });
        mLlChina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedLanguages.contains(Language.ZH)) {
                    selectedLanguages.remove(Language.ZH);
                } else {
                    selectedLanguages.add(Language.ZH);
                }
                refreshViews();
            }
        });
        mLlJapanese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedLanguages.contains(Language.JP)) {
                    selectedLanguages.remove(Language.JP);
                } else {
                    selectedLanguages.add(Language.JP);
                }
                refreshViews();
            }
        });
        mLlAllLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the list is how "all languages" is chosen, so every specific row turns
                // grey.
                selectedLanguages.clear();
                refreshViews();
            }
        });
        mLlUiChina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiLanguage=2;
                refreshViews();
            }
        });
        mLlUiEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiLanguage=1;
                refreshViews();
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved on every Confirm, even when the branch below relaunches the main screen.
                PrefsStore.setComicLanguage(selectedLanguages);
                // If the interface language is unchanged, the caller is notified and the dialog
                // closes. If it changed, the listener is not called and the dialog is not
                // dismissed here.
                if(uiLanguage == savedUiLanguage) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    dismiss();
                }else {
                    // Applies the new language to the application instance before the main screen
                    // is started again.
                    LanguageUtils.changeAppLanguage(App.instance, uiLanguage,true);
                    Intent intent = new Intent();
                    intent.setClass(context, MainActivity.class);
                    // CLEAR_TOP finishes any activities stacked above an existing MainActivity in
                    // the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns this so the call can be chained after the constructor. The listener fires only when
     * Confirm keeps the interface language.
     */
    public SelectLanguageDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Matches the stored comic-language string by substring against each constant's name. For
     * example, a value containing "English" and "Korean" yields [KR, UK], always in the order KR,
     * JP, ZH, UK whatever the stored order. A null or empty value leaves the list empty, and the
     * non-empty branch appends without clearing first.
     */
    public void loadSelection() {
        String language = PrefsStore.getComicLanguage();
        if (TextUtils.isEmpty(language)) {
            selectedLanguages.clear();
        } else {
            if (language.contains(Language.KR.getName())) {
                selectedLanguages.add(Language.KR);
            }
            if (language.contains(Language.JP.getName())) {
                selectedLanguages.add(Language.JP);
            }
            if (language.contains(Language.ZH.getName())) {
                selectedLanguages.add(Language.ZH);
            }
            if (language.contains(Language.UK.getName())) {
                selectedLanguages.add(Language.UK);
            }
        }
        // The saved copy lets Confirm tell whether the interface language was changed in this
        // dialog.
        uiLanguage=LanguageUtils.getLanguageSetting(context);
        savedUiLanguage=uiLanguage;
        refreshViews();
    }

    /**
     * Repaints every row from the current state. It is called after each change so the rows always
     * match the list and uiLanguage.
     */
    private void refreshViews() {
        if (selectedLanguages.size() == 0) {
            mLlAllLanguage.setBackground(context.getResources().getDrawable(R.drawable.light_blue_stroke_rectangle));
        } else {
            mLlAllLanguage.setBackground(context.getResources().getDrawable(R.drawable.grey_stroke_rectangle));
        }
        if (selectedLanguages.contains(Language.JP)) {
            mLlJapanese.setBackground(context.getResources().getDrawable(R.drawable.light_blue_stroke_rectangle));
        } else {
            mLlJapanese.setBackground(context.getResources().getDrawable(R.drawable.grey_stroke_rectangle));
        }
        if (selectedLanguages.contains(Language.ZH)) {
            mLlChina.setBackground(context.getResources().getDrawable(R.drawable.light_blue_stroke_rectangle));
        } else {
            mLlChina.setBackground(context.getResources().getDrawable(R.drawable.grey_stroke_rectangle));
        }
        if (selectedLanguages.contains(Language.KR)) {
            mLlKorean.setBackground(context.getResources().getDrawable(R.drawable.light_blue_stroke_rectangle));
        } else {
            mLlKorean.setBackground(context.getResources().getDrawable(R.drawable.grey_stroke_rectangle));
        }
        if (selectedLanguages.contains(Language.UK)) {
            mLlEnglish.setBackground(context.getResources().getDrawable(R.drawable.light_blue_stroke_rectangle));
        } else {
            mLlEnglish.setBackground(context.getResources().getDrawable(R.drawable.grey_stroke_rectangle));
        }
        // Exactly one of the two interface rows is highlighted at any time.
        if(uiLanguage==2){
            mLlUiChina.setBackground(context.getResources().getDrawable(R.drawable.light_blue_stroke_rectangle));
            mLlUiEnglish.setBackground(context.getResources().getDrawable(R.drawable.grey_stroke_rectangle));
        }else{
            mLlUiEnglish.setBackground(context.getResources().getDrawable(R.drawable.light_blue_stroke_rectangle));
            mLlUiChina.setBackground(context.getResources().getDrawable(R.drawable.grey_stroke_rectangle));
        }
    }

    /**
     * Callback for a Confirm that kept the interface language; it runs just before the dialog is
     * dismissed.
     */
    public interface OnConfirmListener{
        void onConfirm();
    }
}
