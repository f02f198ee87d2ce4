/*
 * Opens JifenActivity for a row's third league, passing id3 and name3 in a Bundle under "leagueid"
 * and "league".
 */
package com.cc5.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ThirdLeagueClickListener
  implements View.OnClickListener
{
  final DatabaseAdapter adapter;
  private final int position;

  ThirdLeagueClickListener(DatabaseAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(View view)
  {
    // Reads items at click time, so it uses whatever item sits at the stored position then.
    MatchItem matchItem = (MatchItem)adapter.items.get(this.position);
    Bundle bundle = new Bundle();
    bundle.putString("leagueid", matchItem.id3);
    bundle.putString("league", matchItem.name3);
    Intent intent = new Intent();
    intent.setClass(adapter.context, JifenActivity.class);
    intent.putExtras(bundle);
    adapter.context.startActivity(intent);
  }
}
