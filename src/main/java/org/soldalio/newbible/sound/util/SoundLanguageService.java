/*
 * Turns the language_array string resource into LanguageModel entries and looks them up by id.
 * init runs loadLanguages on an RxJava io thread. The getters are synchronized on the same
 * instance, so they wait while a load is in progress. Lookups made before the load see no list:
 * getLanguageModelList then stores and returns an empty one, and getLanguageModel returns null.
 */
package org.soldalio.newbible.sound.util;

import android.content.Context;

import easy.bible.read.understand.simple.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.sound.model.LanguageModel;

public class SoundLanguageService {

    private List<LanguageModel> languageModelList;

    private SoundLanguageService() {
    }

    private static class SingletonHelper {
        private static final SoundLanguageService INSTANCE = new SoundLanguageService();
    }

    public static SoundLanguageService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {

        // defer postpones loadLanguages until subscription, so the string array is read and
        // parsed on an io thread rather than the caller's.
        Observable.defer(() -> Observable.just(loadLanguages(context)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe();
    }

    /**
     * Each entry must contain "::". The part before it is split at ":" into id and an optional
     * file code, and the part after it is the first LanguageModel argument. So "x:y::z" gives id
     * "x" and file code "y", while "x::z" gives an empty file code.
     */
    private synchronized boolean loadLanguages(Context context) {

        languageModelList = new ArrayList<>();

        String[] soundLanguageArray = context.getResources().getStringArray(R.array.language_array);

        for (String s : soundLanguageArray) {

            String[] model = s.split("::");

            String[] code = model[0].split(":");

            String id = code[0];

            String codeFile = "";

            if (code.length > 1) {
                codeFile = code[1];
            }

            languageModelList.add(new LanguageModel(model[1], id, codeFile));
        }

        return true;
    }

    /**
     * The empty list stored here is replaced, not filled, when the load later assigns its own
     * list.
     */
    public synchronized List<LanguageModel> getLanguageModelList() {

        if (languageModelList == null) {
            languageModelList = new ArrayList<>();
        }

        return languageModelList;
    }

    public synchronized LanguageModel getLanguageModel(String id) {

        // The list is filled asynchronously and may not exist yet
        if (languageModelList != null) {
            for (LanguageModel languageModel : languageModelList) {
                if (id != null && id.equals(languageModel.getId())) {
                    return languageModel;
                }
            }
        }

        // A null or unknown id falls back to the first entry.
        if (languageModelList != null && !languageModelList.isEmpty()) {
            return languageModelList.get(0);
        }

        return null;
    }
}
