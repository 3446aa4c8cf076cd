package com.alrebex.out.flowicon.interfaces;

/** Callback a FlowConfig carries for the flow icon's idle state; no caller invokes a member. */
public interface OnFlowIdelCallback {
}
