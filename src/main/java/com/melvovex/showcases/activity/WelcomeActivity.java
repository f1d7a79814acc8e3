package com.melvovex.showcases.activity;

/**
 * Welcome screen; nothing in the app starts it yet.
 */
public class WelcomeActivity extends BaseActivity {
}
