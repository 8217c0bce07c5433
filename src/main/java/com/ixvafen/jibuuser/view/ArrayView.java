package com.ixvafen.jibuuser.view;

import java.util.List;

/**
 * View of a paged list presenter. total is the server's item count for the whole list.
 */
public interface ArrayView<T> {
    void addNews(List<T> list, int total);

    void showProgress();

    void hideProgress();
}
