/*
 * Contract for a chart that gives its name and description and builds an Intent to show itself.
 */
package com.lorvatix.castel_test.view;

import android.content.Context;
import android.content.Intent;

public interface IDemoChart {
    String NAME = "name";
    String DESC = "desc";

    String getName();

    String getDesc();

  Intent execute(Context context);

}
