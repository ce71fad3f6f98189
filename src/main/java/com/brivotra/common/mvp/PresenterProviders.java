/*
 * Reads the BindPresenter annotation on a view's class and creates one instance of each listed
 * presenter class through its no-argument constructor. It then writes those instances into the
 * view's PresenterVariable fields whose type they match. PresenterDispatch iterates the resulting
 * list, and getPresenter gives index access to it.
 */
package com.brivotra.common.mvp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 按 {@link BindPresenter} 创建界面的Presenter，并注入到 {@link PresenterVariable} 字段
 */
public class PresenterProviders {

    private final List<BasePresenter> presenters = new ArrayList<>();

    /**
     * Only fields declared on the view's own class are scanned, not inherited ones. A class
     * without the annotation gets an empty provider.
     */
    public static PresenterProviders inject(Object view) {
        PresenterProviders providers = new PresenterProviders();
        BindPresenter bind = view.getClass().getAnnotation(BindPresenter.class);
        if (bind != null) {
            try {
                for (Class presenterClass : bind.presenter()) {
                    providers.presenters.add((BasePresenter) presenterClass.newInstance());
                }
                for (Field field : view.getClass().getDeclaredFields()) {
                    if (field.getAnnotation(PresenterVariable.class) == null) continue;
                    for (BasePresenter presenter : providers.presenters) {
                        // A field whose type matches several presenters ends up holding the last
                        // listed one, because each match overwrites the previous one.
                        if (field.getType().isInstance(presenter)) {
                            field.setAccessible(true);
                            field.set(view, presenter);
                        }
                    }
                }
            } catch (ReflectiveOperationException e) {
                // Any reflection failure, such as a presenter class without an accessible
                // no-argument constructor, is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
        return providers;
    }

    public BasePresenter getPresenter(int index) {
        // An index past the end returns null, but a negative index still throws.
        return index < presenters.size() ? presenters.get(index) : null;
    }

    List<BasePresenter> getPresenters() {
        return presenters;
    }
}
