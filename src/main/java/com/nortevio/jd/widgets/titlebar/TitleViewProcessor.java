/*
 * Wires public methods annotated with OnTitleLeftClick or OnTitleRightClick to the left or right
 * button of the TitleView whose id the annotation holds. Each bind overload scans the target's
 * public methods. It looks the TitleView up under a root view: the Activity, the given Fragment
 * view, or the data binding's root. It then sets a listener that calls the method on the target by
 * reflection. Lookups run once at bind time, so the layout must already exist. Failures are
 * printed and skipped, so one bad annotation does not stop the others from being bound.
 */
package com.nortevio.jd.widgets.titlebar;

import android.app.Activity;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过注解，把Activity、Fragment或其他对象中的公开方法绑定为TitleView左右按钮的点击事件
 */

public class TitleViewProcessor {

    /**
     * Looks views up in the activity's own hierarchy, so it needs the content view set first;
     * getMethods covers public methods, inherited ones included, but no private ones.
     */
    public static void bind(Activity activity) {
        Class clazz = activity.getClass();
        for (Method method : clazz.getMethods()) {
            if (method.isAnnotationPresent(OnTitleLeftClick.class)) {
                OnTitleLeftClick leftClick = method.getAnnotation(OnTitleLeftClick.class);

                try {
                    // A missing id returns null and so throws a NullPointerException, and a view
                    // of another class throws a ClassCastException; either lands in the catch
                    // below, and only this one binding is skipped.
                    TitleView titleView = (TitleView) activity.findViewById(leftClick.value());
                    titleView.setOnLeftClickListener(v -> {
                        try {
                            // Invoked with no arguments, so the annotated method must declare no
                            // parameters; an exception thrown inside it arrives wrapped in
                            // InvocationTargetException and is only printed.
                            method.invoke(activity);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Checked separately from the left annotation, so a method carrying both is wired to
            // both buttons.
            if (method.isAnnotationPresent(OnTitleRightClick.class)) {
                OnTitleRightClick rightClick = method.getAnnotation(OnTitleRightClick.class);

                try {
                    TitleView titleView = (TitleView) activity.findViewById(rightClick.value());
                    titleView.setOnRightClickListener(v -> {
                        try {
                            method.invoke(activity);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes the fragment's inflated view explicitly because the title bar is searched there, so
     * that view must exist before this is called.
     */
    public static void bind(Fragment fragment, View view) {
        Class clazz = fragment.getClass();
        for (Method method : clazz.getMethods()) {
            if (method.isAnnotationPresent(OnTitleLeftClick.class)) {
                OnTitleLeftClick leftClick = method.getAnnotation(OnTitleLeftClick.class);

                try {
                    TitleView titleView = (TitleView) view.findViewById(leftClick.value());
                    titleView.setOnLeftClickListener(v -> {
                        try {
                            method.invoke(fragment);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (method.isAnnotationPresent(OnTitleRightClick.class)) {
                OnTitleRightClick rightClick = method.getAnnotation(OnTitleRightClick.class);

                try {
                    // Lookup is scoped to the fragment view, so a TitleView outside that subtree
                    // is not found.
                    TitleView titleView = (TitleView) view.findViewById(rightClick.value());
                    titleView.setOnRightClickListener(v -> {
                        try {
                            method.invoke(fragment);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Works for any object: it searches under the binding's root view and invokes methods on the
     * given object, not on the binding.
     */
    public static void bind(Object object, ViewDataBinding binding) {
        View view = binding.getRoot();
        // A binding without a root leaves nothing to search, so no listener is set.
        if (view == null) return;
        Class clazz = object.getClass();
        for (Method method : clazz.getMethods()) {
            if (method.isAnnotationPresent(OnTitleLeftClick.class)) {
                OnTitleLeftClick leftClick = method.getAnnotation(OnTitleLeftClick.class);

                try {
                    TitleView titleView = (TitleView) view.findViewById(leftClick.value());
                    titleView.setOnLeftClickListener(v -> {
                        try {
                            method.invoke(object);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (method.isAnnotationPresent(OnTitleRightClick.class)) {
                OnTitleRightClick rightClick = method.getAnnotation(OnTitleRightClick.class);

                try {
                    TitleView titleView = (TitleView) view.findViewById(rightClick.value());
                    titleView.setOnRightClickListener(v -> {
                        try {
                            method.invoke(object);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
