package com.eldedor.android.mediation.api;

public interface IFunctionConfig {
    String getFunctionConfig();
}
