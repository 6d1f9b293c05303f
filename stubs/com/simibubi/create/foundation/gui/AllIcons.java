// Stand-in for Create's AllIcons.
package com.simibubi.create.foundation.gui;

public class AllIcons { public static final AllIcons I_VIEW_SCHEDULE = new AllIcons(); }
