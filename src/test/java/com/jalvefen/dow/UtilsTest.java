/*
 * Checks that expandirListView sets a three-row list's height from the height of its rows plus the
 * extra amount passed in.
 */
package com.jalvefen.dow;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void expandirUnaListaDeTresFilasLasSumaTodas() {
        ListView lista = new ListView(Aplicacion.getContext());
        lista.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        lista.setAdapter(new ArrayAdapter<>(Aplicacion.getContext(), android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
        View fila = lista.getAdapter().getView(0, null, lista);
        // A spec of 0 is UNSPECIFIED, so this gives the row's natural height, which all three rows
        // share.
        fila.measure(0, 0);

        Utils.expandirListView(lista, 20);
        // With rows of 48, the expected height is 3 * 48 + 2 + 20 = 166.
        assertEquals(3 * fila.getMeasuredHeight() + 2 + 20, lista.getLayoutParams().height);
    }
}
