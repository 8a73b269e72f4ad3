/*
 * Marker interface with no members, giving presenters a common type.
 */
package com.prironor.main.core.presenter;

public interface IBasePresenter {
}
