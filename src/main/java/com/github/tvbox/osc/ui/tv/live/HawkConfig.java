/*
 * Declares an empty class with no fields or methods.
 */
package com.github.tvbox.osc.ui.tv.live;

public class HawkConfig {

}
