/*
 * Binds a list of MatchInfo rows to the todaylistview layout. Each newly inflated row is sized
 * once from the screen width and keeps its looked-up views in a MatchViewHolder2 stored as the
 * view's tag; recycled rows reuse that holder and are only re-bound. Binding fills team, league,
 * card, odds, score and status fields, syncs the favourite flag into ChaohuaApplication, and
 * attaches fresh click listeners. Those listeners read matches and listType back from this
 * adapter, so the list and those fields are state shared with FavoriteClickListener and
 * MatchDetailClickListener.
 */
package com.cc5.live;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MatchListAdapter2 extends BaseAdapter {
    
    /**
     * Used for inflating, resources, toasts and the application object, and by
     * MatchDetailClickListener to start MatchActivity.
     */
    Context context;
    /**
     * Raw list expected to hold only MatchInfo, since getView and both listeners cast its
     * elements. FavoriteClickListener removes from it directly on the favourites list, and
     * getCount reads its size, so the count follows those removals.
     */
    ArrayList matches;
    /**
     * Screen width in pixels, the base for every size and text size set on a newly inflated row.
     */
    private int screenWidth;
    /**
     * FavoriteClickListener treats 4 as the favourites list; this adapter itself only stores the
     * value.
     */
    int listType;
    /**
     * When true, getView copies handicap and odds from each match into the row.
     */
    private boolean showOdds;

    private LayoutInflater inflater;
    
    public MatchListAdapter2(android.content.Context context, ArrayList matches, int screenWidth, int listType, boolean showOdds) {
        this.context = context;
        this.matches = matches;
        this.screenWidth = screenWidth;
        this.listType = listType; 
        this.showOdds = showOdds;
        
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * Short toast used to surface any exception thrown while binding a row.
     */
    private void showToast(String str)
    {
        Toast.makeText(context,str,Toast.LENGTH_SHORT).show();  
    }
    
    public int getCount() {
        return matches.size();
    }

    public Object getItem(int position) {
        return matches.get(position);
    }

    /**
     * The position doubles as the id, so ids do not stay with a match when matches changes.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when one is given, otherwise inflates and sizes a new row, then binds the
     * match at position. Everything from inflation to the league colour sits in one try block. Any
     * exception there, such as a null string field or a malformed colour, is shown as a toast, and
     * the partly bound row is still returned.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // This is fetched before the try, so an out-of-range position throws straight to the
        // caller rather than showing a toast.
        MatchInfo match = (MatchInfo) matches.get(position);
        View v = convertView;
        
        try {
        
	        MatchViewHolder2 holder;
	        // Only new rows pay for the findViewById lookups and sizing; a recycled row already
	        // carries both in its tag and layout.
	        if (v == null) {
	            v = inflater.inflate(R.layout.todaylistview, null);
	            
	            TextView leagueText = (TextView)v.findViewById(R.id.textView_league);
	            TextView team1Text = (TextView)v.findViewById(R.id.textView_team1);
	            TextView team2Text = (TextView)v.findViewById(R.id.textView_team2);
	            TextView score1Text = (TextView)v.findViewById(R.id.textView_score1);
	            TextView score2Text = (TextView)v.findViewById(R.id.textView_score2);
	            TextView vsText = (TextView)v.findViewById(R.id.textView_vs);
	            TextView halfText = (TextView)v.findViewById(R.id.textView_half);
	            TextView timeText = (TextView)v.findViewById(R.id.textView_time);
	            TextView statusText = (TextView)v.findViewById(R.id.textView_time1);
	            TextView homeOddsText = (TextView)v.findViewById(R.id.textView_homeodds);
	            TextView awayOddsText = (TextView)v.findViewById(R.id.textView_awayodds);
	            TextView pkText = (TextView)v.findViewById(R.id.textView_pk);
	            ImageView favoriteImageView = (ImageView)v.findViewById(R.id.imageView_favicon);
	            LinearLayout scoreLayout = (LinearLayout)v.findViewById(R.id.LinearLayout_score);
	            ImageView arrowImage = (ImageView)v.findViewById(R.id.imageView_arrow);
	            LinearLayout arrowLayout = (LinearLayout)v.findViewById(R.id.LinearLayout_arrow);
	            LinearLayout matchLayout = (LinearLayout)v.findViewById(R.id.LinearLayout1);
	            LinearLayout infoRowLayout = (LinearLayout)v.findViewById(R.id.LinearLayout10);
	            LinearLayout teamRowLayout = (LinearLayout)v.findViewById(R.id.LinearLayout11);
	            LinearLayout team1Layout = (LinearLayout)v.findViewById(R.id.LinearLayout_team1);
	            LinearLayout team2Layout = (LinearLayout)v.findViewById(R.id.LinearLayout_team2);
	            LinearLayout titleLayout = (LinearLayout)v.findViewById(R.id.LinearLayout00);
	            Button button_red1 = (Button)v.findViewById(R.id.button_red1);
	            Button button_red2 = (Button)v.findViewById(R.id.button_red2);
	            Button button_yellow1 = (Button)v.findViewById(R.id.button_yellow1);
	            Button button_yellow2 = (Button)v.findViewById(R.id.button_yellow2);
	            
	            // The holder is what lets a recycled row skip every lookup above. Each field must
	            // be filled here because the else branch trusts the tag.
	            holder = new MatchViewHolder2();
	                        
	            holder.leagueText = leagueText;
	            holder.team1Text = team1Text;
	            holder.team2Text = team2Text;
	            holder.score1Text = score1Text;
	            holder.score2Text = score2Text;
	            holder.vsText = vsText;
	            holder.timeText = timeText;
	            holder.statusText = statusText;
	            holder.halfText = halfText;
	            holder.favoriteImage = favoriteImageView;
	            holder.homeOddsText = homeOddsText;
	            holder.awayOddsText = awayOddsText;
	            holder.scoreLayout = scoreLayout;
	            holder.arrowLayout = arrowLayout;
	            holder.matchLayout = matchLayout;
	            holder.infoRowLayout = infoRowLayout;
	            holder.teamRowLayout = teamRowLayout;
	            holder.team1Layout = team1Layout;
	            holder.team2Layout = team2Layout;
	            holder.titleLayout = titleLayout;
	            holder.arrowImage = arrowImage;
	            holder.pkText = pkText;
	            
	            holder.redCard1Button = button_red1;
	            holder.redCard2Button = button_red2;
	            holder.yellowCard1Button = button_yellow1;
	            holder.yellowCard2Button = button_yellow2;
	            
	            // Sizes are scaled from a 640-pixel-wide reference layout
	            ViewGroup.LayoutParams l;
	            // Widths and heights use integer division, which truncates. On a 480-pixel screen
	            // the icon becomes 84*480/640 = 63 by 37*480/640 = 27 pixels; at 640 it is exactly
	            // 84 by 37.
	            l = holder.favoriteImage.getLayoutParams();
	            l.width = screenWidth*84/640;
	            l.height =  screenWidth*37/640;
	            holder.favoriteImage.setLayoutParams(l);
	            // Horizontal padding is 21/640 of the width on each side, which is 15 pixels at
	            // 480 wide (15.75 truncated).
	            holder.favoriteImage.setPadding(screenWidth*21/640, 0, screenWidth*21/640, 0);
	            
	            l = holder.arrowImage.getLayoutParams();
	            l.width = screenWidth*12/640;
	            l.height =  screenWidth*15/640;
	            holder.arrowImage.setLayoutParams(l);
	            
	            // The row height is 95/640 of the width; the info and team row heights set next
	            // are 48 + 47 = 95 of the same parts.
	            l = holder.matchLayout.getLayoutParams();
	            l.height = screenWidth*95/640;
	            holder.matchLayout.setLayoutParams(l);
	            
	            l = holder.infoRowLayout.getLayoutParams();
	            l.height = screenWidth*48/640;
	            holder.infoRowLayout.setLayoutParams(l);
	            
	            l = holder.teamRowLayout.getLayoutParams();
	            l.height = screenWidth*47/640;
	            holder.teamRowLayout.setLayoutParams(l);
	            
	            l = holder.leagueText.getLayoutParams();
	            l.width = screenWidth*79/640;
	            holder.leagueText.setLayoutParams(l);
	            
	            l = holder.timeText.getLayoutParams();
	            l.width = screenWidth*67/640;
	            holder.timeText.setLayoutParams(l);
	            
	            l = holder.homeOddsText.getLayoutParams();
	            l.width = screenWidth*56/640;
	            holder.homeOddsText.setLayoutParams(l);
	            
	            l = holder.statusText.getLayoutParams();
	            l.width = screenWidth*69/640;
	            holder.statusText.setLayoutParams(l);
	            
	            l = holder.awayOddsText.getLayoutParams();
	            l.width = screenWidth*48/640;
	            holder.awayOddsText.setLayoutParams(l);
	            
	            l = holder.halfText.getLayoutParams();
	            l.width = screenWidth*73/640;
	            holder.halfText.setLayoutParams(l);
	            
	            l = holder.pkText.getLayoutParams();
	            l.width = screenWidth*152/640;
	            holder.pkText.setLayoutParams(l);
	            
	            // Team row widths are 201 + 69 + 242 = 512 parts of 640, for the home team, the
	            // score and the away team.
	            l = holder.team1Layout.getLayoutParams();
	            l.width = screenWidth*201/640;
	            holder.team1Layout.setLayoutParams(l);
	            
	            l = holder.scoreLayout.getLayoutParams();
	            l.width = screenWidth*69/640;
	            holder.scoreLayout.setLayoutParams(l);            
	            // The bottom padding uses a 480 base instead of 640: 13 pixels at 480 wide, and 19
	            // at 720 (19.5 truncated).
	            holder.scoreLayout.setPadding(0, 0, 0, screenWidth*13/480);           
	            	            
	            l = holder.team2Layout.getLayoutParams();
	            l.width = screenWidth*242/640;
	            holder.team2Layout.setLayoutParams(l);

	            // Text sizes are in raw pixels on a 720 base, unlike the 640 base used for layout.
	            // At 720 wide the team names are 28 px; at 480 they are 28*480/720 = 18 px,
	            // truncated before being passed as a float.
	            holder.team1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*28/720);
	            holder.team2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*28/720);
	            
	            holder.leagueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*22/720);
	            holder.pkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*22/720);
	            holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*22/720);
	            holder.halfText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*22/720);
	            holder.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*22/720);
	            holder.homeOddsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*22/720);
	            holder.awayOddsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*22/720);
	            
	            // Time, status and handicap colours are set once per inflated row, and the status
	            // branches below never change them.
	            holder.timeText.setTextColor(Color.parseColor("#666666"));
	            holder.statusText.setTextColor(Color.parseColor("#666666"));
	            holder.pkText.setTextColor(Color.parseColor("#666666"));
	            
	            // Card counts are drawn as white text on the card buttons.
	            holder.redCard1Button.setTextColor(Color.parseColor("#ffffff"));
	            holder.redCard2Button.setTextColor(Color.parseColor("#ffffff"));
	            holder.yellowCard1Button.setTextColor(Color.parseColor("#ffffff"));
	            holder.yellowCard2Button.setTextColor(Color.parseColor("#ffffff"));
	            
	            holder.score1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*28/720);
	            holder.vsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*28/720);
	            holder.score2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*28/720);
	            
	            // Card text is 16/720 of the width, which is 10 px at 480 wide.
	            holder.redCard1Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*16/720);
	            holder.redCard2Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*16/720);
	            holder.yellowCard1Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*16/720);
	            holder.yellowCard2Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth*16/720);
	            
	            // These are size-only params for the four card buttons; the LinearLayout params
	            // created below replace them.
	            l = holder.redCard1Button.getLayoutParams();
	            l.width = screenWidth*17/640;
	            l.height  = screenWidth*19/640;
	            holder.redCard1Button.setLayoutParams(l);
	            
	            l = holder.redCard2Button.getLayoutParams();
	            l.width = screenWidth*17/640;
	            l.height  = screenWidth*19/640;
	            holder.redCard2Button.setLayoutParams(l);
	            
	            l = holder.yellowCard1Button.getLayoutParams();
	            l.width = screenWidth*17/640;
	            l.height  = screenWidth*19/640;
	            holder.yellowCard1Button.setLayoutParams(l);
	            
	            l = holder.yellowCard2Button.getLayoutParams();
	            l.width = screenWidth*17/640;
	            l.height  = screenWidth*19/640;
	            holder.yellowCard2Button.setLayoutParams(l);
	            
	            
	            // New LinearLayout params repeat the 17 by 19 size and add margins. Team 1's cards
	            // get a right margin and team 2's a left margin of 5/640, and each card has a
	            // bottom margin of 7/640.
	            android.widget.LinearLayout.LayoutParams mlp;
	            
	            mlp = new android.widget.LinearLayout.LayoutParams(screenWidth*17/640, screenWidth*19/640);
	            mlp.setMargins(0, 0, screenWidth*5/640, screenWidth*7/640);
	            holder.redCard1Button.setLayoutParams(mlp);
	            
	            mlp = new android.widget.LinearLayout.LayoutParams(screenWidth*17/640, screenWidth*19/640);
	            mlp.setMargins(screenWidth*5/640, 0, 0, screenWidth*7/640);
	            holder.redCard2Button.setLayoutParams(mlp);
	            
	            mlp = new android.widget.LinearLayout.LayoutParams(screenWidth*17/640, screenWidth*19/640);
	            mlp.setMargins(0, 0, screenWidth*5/640, screenWidth*7/640);
	            holder.yellowCard1Button.setLayoutParams(mlp);
	            
	            mlp = new android.widget.LinearLayout.LayoutParams(screenWidth*17/640, screenWidth*19/640);
	            mlp.setMargins(screenWidth*5/640, 0, 0, screenWidth*7/640);
	            holder.yellowCard2Button.setLayoutParams(mlp);
	            
	            // Stored so the else branch below can recover the same holder when this view comes
	            // back as convertView.
	            v.setTag(holder);
	        } else {
	            holder = (MatchViewHolder2) v.getTag();
	        }
	        // Listeners are recreated on every bind, before anything that can throw, so they carry
	        // the current position, not the one the row was first built for.
	        holder.favoriteImage.setOnClickListener(new FavoriteClickListener(this, position, holder));
	        holder.titleLayout.setOnClickListener(new MatchDetailClickListener(this, position));

	        
	        // Each card count is shown only when it is neither empty nor "0". For example, card1 =
	        // "2" shows a button reading 2, while "" or "0" hides it with GONE so it takes no
	        // space. Both branches set visibility, so a recycled row never keeps a previous
	        // match's card.
	        if (!(match.card1.equals("") || match.card1.equals("0"))) {
	        	holder.redCard1Button.setText(match.card1);
	        	holder.redCard1Button.setVisibility(View.VISIBLE);
	        } else {
	        	holder.redCard1Button.setVisibility(View.GONE);
	        }
	        
	        if (!(match.card2.equals("") || match.card2.equals("0"))) {
	        	holder.redCard2Button.setText(match.card2);
	        	holder.redCard2Button.setVisibility(View.VISIBLE);
	        } else {
	        	holder.redCard2Button.setVisibility(View.GONE);
	        }

	        if (!(match.yellow1.equals("") || match.yellow1.equals("0"))) {
	        	holder.yellowCard1Button.setText(match.yellow1);
	        	holder.yellowCard1Button.setVisibility(View.VISIBLE);
	        } else {
	        	holder.yellowCard1Button.setVisibility(View.GONE);
	        }
	        
	        if (!(match.yellow2.equals("") || match.yellow2.equals("0"))) {
	        	holder.yellowCard2Button.setText(match.yellow2);
	        	holder.yellowCard2Button.setVisibility(View.VISIBLE);
	        } else {
	        	holder.yellowCard2Button.setVisibility(View.GONE);
	        }
	        
	        holder.leagueText.setText(match.league);
	        holder.team1Text.setText(match.team1);
	        holder.team2Text.setText(match.team2);
	        if(showOdds){
		        holder.pkText.setText(match.handicap);
		        holder.homeOddsText.setText(match.homeOdds);
		        holder.awayOddsText.setText(match.awayOdds);
	        }
	        // The odds colour is set on every bind, whatever showOdds is.
	        holder.homeOddsText.setTextColor(Color.parseColor("#237900"));
	        holder.awayOddsText.setTextColor(Color.parseColor("#237900"));
	        // Binding pushes the row's flag into the application store: a match marked favourite
	        // is added there and any other is removed. The store therefore follows the list data
	        // each time a row is shown.
	        ChaohuaApplication c = (ChaohuaApplication)context.getApplicationContext();
	        Resources r = context.getResources();
	        Bitmap bitmap;
	        if (match.favorite) {
	        	bitmap = BitmapFactory.decodeResource(r,R.drawable.favorite1);
	        	c.addFavorite(match.matchId);
	        } else {
	        	bitmap = BitmapFactory.decodeResource(r,R.drawable.favorite0);
	        	c.removeFavorite(match.matchId);
	        }
	        holder.favoriteImage.setImageBitmap(bitmap);
	        // Status "未" shows scheduled time and blank scores; "完" shows progressTime and the
	        // half-time score; "半" shows the half marker; any other status shows progressTime in
	        // statusText.
	        if (match.status.equals("未")) {
	        	// Scores are blanked so a recycled row does not show a previous match's score.
	        	holder.score1Text.setText("");
	        	holder.score2Text.setText("");
	        	holder.score1Text.setTextColor(Color.parseColor("#000000"));
	        	holder.vsText.setTextColor(Color.parseColor("#000000"));
	        	holder.score2Text.setTextColor(Color.parseColor("#000000"));
	        	holder.timeText.setText(match.matchTime);
	        	holder.statusText.setText("未开");
	        	holder.halfText.setText("");
	        } else if (match.status.equals("完")) {
	        	// The half-time text is built as (half1-half2), so "1" and "0" give (1-0); a null
	        	// half value would read as null, since string concatenation does not throw.
	        	holder.score1Text.setText(match.score1);
	        	holder.score2Text.setText(match.score2);
	        	holder.score1Text.setTextColor(Color.parseColor("#e10101"));
	        	holder.vsText.setTextColor(Color.parseColor("#e10101"));
	        	holder.score2Text.setTextColor(Color.parseColor("#e10101"));
	        	holder.timeText.setText(match.progressTime);
	        	holder.statusText.setText("完");
	        	holder.halfText.setText("(" + match.half1 + "-" + match.half2 + ")");
	        	holder.halfText.setTextColor(Color.parseColor("#e10101"));
	        } else if (match.status.equals("半")) {
	        	// Unlike the finished case, timeText keeps matchTime here, and statusText gets a
	        	// fixed label instead of progressTime.
	        	holder.score1Text.setText(match.score1);
	        	holder.score2Text.setText(match.score2);
	        	holder.score1Text.setTextColor(Color.parseColor("#0059de"));
	        	holder.vsText.setTextColor(Color.parseColor("#0059de"));
	        	holder.score2Text.setTextColor(Color.parseColor("#0059de"));
	        	holder.timeText.setText(match.matchTime);
	        	holder.statusText.setText("中");
	        	holder.halfText.setText("(" + match.half1 + "-" + match.half2 + ")");
	        	holder.halfText.setTextColor(Color.parseColor("#e10101"));
	        } else {
	        	// Every status other than the three above falls here, including an empty one; a
	        	// null status would already have thrown at the first equals.
	        	holder.score1Text.setText(match.score1);
	        	holder.score2Text.setText(match.score2);
	        	holder.score1Text.setTextColor(Color.parseColor("#0059de"));
	        	holder.vsText.setTextColor(Color.parseColor("#0059de"));
	        	holder.score2Text.setTextColor(Color.parseColor("#0059de"));
	        	holder.timeText.setText(match.matchTime);
	        	holder.statusText.setText(match.progressTime);
	        	holder.halfText.setText("(" + match.half1 + "-" + match.half2 + ")");
	        	holder.halfText.setTextColor(Color.parseColor("#e10101"));
	        }
	        
	        // This runs after the status colours so it can override them. Side 1 or 2 turns that
	        // side's score and team name red on the changed background. Side 3 changes only the
	        // background and sets both names black, and any other value restores the normal
	        // background and black names.
	        if (match.highlightSide == 1) {
	        	holder.score1Text.setTextColor(Color.parseColor("#ff0000"));
	        	holder.matchLayout.setBackgroundResource(R.drawable.matchbgchange);
	        	holder.team1Text.setTextColor(Color.parseColor("#ff0000"));
	        	holder.team2Text.setTextColor(Color.parseColor("#000000"));
	        	
	        }
	        else if (match.highlightSide == 2) {
	        	holder.score2Text.setTextColor(Color.parseColor("#ff0000"));
	        	holder.matchLayout.setBackgroundResource(R.drawable.matchbgchange);
	        	holder.team1Text.setTextColor(Color.parseColor("#000000"));
	        	holder.team2Text.setTextColor(Color.parseColor("#ff0000"));
	        }
	        else if (match.highlightSide ==3) {
	        	holder.matchLayout.setBackgroundResource(R.drawable.matchbgchange);
	        	holder.team1Text.setTextColor(Color.parseColor("#000000"));
	        	holder.team2Text.setTextColor(Color.parseColor("#000000"));
	        }
	        else {
	        	// Resetting the background and names here matters because a recycled row may still
	        	// carry a previous match's highlight.
	        	holder.matchLayout.setBackgroundResource(R.drawable.matchbg);
	        	holder.team1Text.setTextColor(Color.parseColor("#000000"));
	        	holder.team2Text.setTextColor(Color.parseColor("#000000"));
	        }
	
	        
	        // leagueColor is expected without the leading #, so "ff0000" becomes "#ff0000". A
	        // value that parseColor rejects throws IllegalArgumentException, which the catch below
	        // shows as a toast.
	        holder.leagueText.setTextColor(Color.parseColor("#" + match.leagueColor));
	        
        } catch (Exception e) {
        	// The toast text is the exception's toString, which is its class name followed by its
        	// message.
        	showToast(e.toString());
        }
        
        v.setFocusable(true);
        
        return v;
    }

}
