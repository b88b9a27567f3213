package com.baidu.speech.core;

/**
 * Stand-in for the speech engine: the typed parameters that it hands to its recorder.
 */
public class BDSParamBase {

    public static class BDSBooleanParam extends BDSParamBase {
        public boolean iValue;
    }

    public static class BDSFloatParam extends BDSParamBase {
        public float iValue;
    }

    public static class BDSObjectParam extends BDSParamBase {
        public Object iValue;
    }
}
