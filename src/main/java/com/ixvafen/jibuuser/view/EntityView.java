package com.ixvafen.jibuuser.view;

/**
 * View of a presenter that loads one result.
 */
public interface EntityView<T> {
    void model(T data);
}
