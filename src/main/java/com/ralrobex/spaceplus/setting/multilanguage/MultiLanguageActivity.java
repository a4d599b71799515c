package com.ralrobex.spaceplus.setting.multilanguage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.util.locale.LanguageLocale;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

import java.util.List;

/**
 * Lists the offered languages and marks the chosen one, which is kept in the "language file"
 * preferences under "language", "country" and "position".
 */
public class MultiLanguageActivity extends BaseActivity{

	/**
     * List of supported languages.
     */
    List<LanguageLocale> languages;

    /**
     * Adapter for the list view which will display the languages.
     */
    LanguageAdapter adapter;

    @ViewId(id = R.id.ff)
    private RecyclerView languageList;
    
    
    public static void start(Activity context){
    	Intent authIntent = new Intent(context,MultiLanguageActivity.class);
    	context.startActivity(authIntent);
    }   

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.ae);
        
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setDisplayShowHomeEnabled(true);

        // Languages must be loaded before the adapter is set, since its item count reads this list
        // with no null check.
        loadLanguages();
        initList();
        setActionBarTitle(R.string.lf);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }

    /**
     * Set up the adapter and layout manager of the language list.
     */
    private void initList() {
        adapter = new LanguageAdapter(this);
        languageList.setAdapter(adapter);
        languageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    /**
     * Load the languages available in the application.
     */
    private void loadLanguages() {
        // This is the manager's own list instance, not a copy, so both see the same entries.
        languages = LanguageManager.getInstance().getLanguages();

    }

     /**
     * Save the selected language in shared preferences.
     *
     * @param language - Language code.
     * @param country - Country code of the language variant.
     * @param position - Position of the selected language in the list.
     */
    void saveLanguage(String language, String country, int position) {
        //Salvo no shared prefences a linguagem escolhida
        SharedPreferences.Editor settings = getSharedPreferences("language file", Activity.MODE_PRIVATE).edit();
        // The stored position is a list index; it names the same language only while the list
        // order and glyph filtering stay the same.
        settings.putString("language", language);
        settings.putString("country", country);
        settings.putInt("position", position);
        // apply writes to disk in the background, but getSavedPosition sees the new value at once.
        settings.apply();
    }

    /**
     * Get the position of the saved language from shared preferences.
     *
     * @return - value in shared preferences, for the key "position", or -1 if none is saved.
     */
   final int getSavedPosition() {
        SharedPreferences settings = getSharedPreferences("language file",
                Activity.MODE_PRIVATE);
        // -1 means nothing is saved yet; no row is then checked.
        return settings.getInt("position", -1);
    }
}
