// Stand-in for the host platform (mainframe-analysis workbench): creates the input types of mainframe objects by type code.
package com.ez.mainframe.generator;

import com.ez.internal.analysis.config.inputs.EZObjectType;

public class EZObjectTypeGeneratorForMainframe {

    private static final EZObjectTypeGeneratorForMainframe INSTANCE = new EZObjectTypeGeneratorForMainframe();

    public static EZObjectTypeGeneratorForMainframe getInstanceGenerator() {
        return INSTANCE;
    }

    public Object createInstance(int type) {
        return new EZObjectType(type);
    }
}
