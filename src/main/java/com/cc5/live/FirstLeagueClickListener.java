/*
 * Opens JifenActivity for a row's first league, passing id1 and name1 in a Bundle under "leagueid"
 * and "league".
 */
package com.cc5.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FirstLeagueClickListener
  implements View.OnClickListener
{
  final DatabaseAdapter adapter;
  private final int position;

  FirstLeagueClickListener(DatabaseAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(View view)
  {
    // Reads items at click time, so it uses whatever item sits at the stored position then.
    MatchItem matchItem = (MatchItem)adapter.items.get(this.position);
    Bundle bundle = new Bundle();
    bundle.putString("leagueid", matchItem.id1);
    bundle.putString("league", matchItem.name1);
    Intent intent = new Intent();
    intent.setClass(adapter.context, JifenActivity.class);
    intent.putExtras(bundle);
    adapter.context.startActivity(intent);
  }
}
