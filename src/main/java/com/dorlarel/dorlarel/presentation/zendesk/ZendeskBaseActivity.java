/*
 * Base activity for the Zendesk screens that adds a contact-us item to the options menu. That item
 * uses a custom action view, and a click on the view opens ZendeskContactUsActivity.
 */
package com.dorlarel.dorlarel.presentation.zendesk;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.presentation.base.BaseActivity;

public class ZendeskBaseActivity extends BaseActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_zendesk, menu);

        MenuItem contactItem = menu.findItem(R.id.contact_us);
        // With a custom action view, clicks reach that view rather than onOptionsItemSelected, so
        // the listener is attached to the view itself.
        MenuItemCompat.setActionView(contactItem, R.layout.bt_contact_us);

        View contactView = MenuItemCompat.getActionView(contactItem);
        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), ZendeskContactUsActivity.class);
                v.getContext().startActivity(i);
            }
        });

        // Returning true makes the inflated menu visible.
        return true;
    }
}
