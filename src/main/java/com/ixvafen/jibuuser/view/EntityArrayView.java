package com.ixvafen.jibuuser.view;

/**
 * Paged list view that also receives the whole response (header data) through model.
 */
public interface EntityArrayView<T, M> extends ArrayView<T> {
    void model(M data);
}
