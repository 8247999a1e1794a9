/*
 * Android activity whose behavior comes wholly from Capacitor's BridgeActivity.
 */
package com.dorlalor.app;

import com.getcapacitor.BridgeActivity;

/**
 * Empty body adds no overrides to the inherited bridge behavior.
 */
public class MainActivity extends BridgeActivity {}
