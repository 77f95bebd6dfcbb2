package com.daltedex.scorpio.base.ui.ibase;

/**
 * A screen that a presenter drives.
 */
public interface IBaseView {
}
