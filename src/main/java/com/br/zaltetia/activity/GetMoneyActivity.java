/*
 * Empty activity that only inherits BaseActivity's toast, intent and version-check helpers.
 */
package com.br.zaltetia.activity;

public class GetMoneyActivity extends BaseActivity {
}
