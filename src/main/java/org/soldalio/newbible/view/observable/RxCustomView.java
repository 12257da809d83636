/*
 * Adapts a NumberPicker's value-change callback into an RxJava Observable that never completes or
 * errors by itself.
 */
package org.soldalio.newbible.view.observable;

import android.widget.NumberPicker;

import io.reactivex.Observable;

/**
 * Observables of widget events that RxBinding does not offer.
 */
public abstract class RxCustomView {

    /**
     * Emits each new value the user picks; disposing removes the listener.
     */
    public static Observable<Integer> numberPickerChanged(NumberPicker numberPicker) {
        return Observable.create(emitter -> {
            // NumberPicker keeps one such listener, so each new subscription replaces the one set
            // before and only the newest subscriber receives values.
            numberPicker.setOnValueChangedListener((picker, oldValue, newValue) -> emitter.onNext(newValue));
            emitter.setCancellable(() -> numberPicker.setOnValueChangedListener(null));
        });
    }
}
