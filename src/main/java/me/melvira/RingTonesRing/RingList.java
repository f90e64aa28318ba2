/*
 * Shows one category of up to 17 bundled sound clips, plays a clip when its row or play button is
 * tapped, and can install a chosen clip as the device's default ringtone. The category name from
 * the launching intent is the prefix for every lookup: clip n is the raw resource named category
 * plus n, and its highlight row is the view id "li" plus n. A single MediaPlayer field holds the
 * clip being previewed, and each tap releases it, builds a new one through setVoice and starts it.
 * A set button stores the clip's raw id in currentVoice and opens a confirm dialog, which checks
 * permissions before setAsRingTone2 copies the clip to a file, registers it with MediaStore and
 * makes it the ringtone.
 */
package me.melvira.RingTonesRing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RingList extends Activity {
    /**
     * The previewed clip. It starts null, but onCreate assigns a player for clip 1, so the release
     * in the tap handlers and the stop and release in onPause and onDestroy have an instance to
     * act on after onCreate.
     */
    MediaPlayer player=null;
    /**
     * Category key from the launching intent, used as the prefix for raw clip names and in the
     * title string name "title_" plus this value.
     */
    String cat_name;
    String packageName;
    /**
     * Raw resource id of the clip chosen with a set button, read later by setAsRingTone2 to build
     * the clip's android.resource URI. It stays 0 until a set button is tapped, and confirmToSet
     * is only reached from that tap.
     */
    int currentVoice;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or the lookups have no views
        // to find.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ringlist);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Keep the screen always on
        packageName = getPackageName();
        Bundle arg= getIntent().getExtras();
        // The extra key must be spelled exactly as here, "cat_neme", in whatever code starts this
        // screen.
        cat_name =arg.getString("cat_neme");

        // All 17 play buttons share one listener, and setVoice tells them apart by view id. Adding
        // an 18th clip needs a line here, a branch in setVoice and a higher loop bound in
        // setBackColor.
        this.findViewById(R.id.voice1).setOnClickListener(playVoice);
        this.findViewById(R.id.voice2).setOnClickListener(playVoice);
        this.findViewById(R.id.voice3).setOnClickListener(playVoice);
        this.findViewById(R.id.voice4).setOnClickListener(playVoice);
        this.findViewById(R.id.voice5).setOnClickListener(playVoice);
        this.findViewById(R.id.voice6).setOnClickListener(playVoice);
        this.findViewById(R.id.voice7).setOnClickListener(playVoice);
        this.findViewById(R.id.voice8).setOnClickListener(playVoice);
        this.findViewById(R.id.voice9).setOnClickListener(playVoice);
        this.findViewById(R.id.voice10).setOnClickListener(playVoice);
        this.findViewById(R.id.voice11).setOnClickListener(playVoice);
        this.findViewById(R.id.voice12).setOnClickListener(playVoice);
        this.findViewById(R.id.voice13).setOnClickListener(playVoice);
        this.findViewById(R.id.voice14).setOnClickListener(playVoice);
        this.findViewById(R.id.voice15).setOnClickListener(playVoice);
        this.findViewById(R.id.voice16).setOnClickListener(playVoice);
        this.findViewById(R.id.voice17).setOnClickListener(playVoice);
        // All 17 set buttons share setVoiceName, which maps each button id to the clip with the
        // same number.
        this.findViewById(R.id.setvoice1).setOnClickListener(setVoiceName);
        this.findViewById(R.id.setvoice2).setOnClickListener(setVoiceName);
        this.findViewById(R.id.setvoice3).setOnClickListener(setVoiceName);
        this.findViewById(R.id.setvoice4).setOnClickListener(setVoiceName);
        this.findViewById(R.id.setvoice5).setOnClickListener(setVoiceName);
        this.findViewById(R.id.setvoice6).setOnClickListener(setVoiceName);
        this.findViewById(R.id.setvoice7).setOnClickListener(setVoiceName);
        this.findViewById(R.id.setvoice8).setOnClickListener(setVoiceName);
        this.findViewById(R.id.setvoice9).setOnClickListener(setVoiceName);
        this.findViewById(R.id.setvoice10).setOnClickListener(setVoiceName);
        this.findViewById(R.id.setvoice11).setOnClickListener(setVoiceName);
        this.findViewById(R.id.setvoice12).setOnClickListener(setVoiceName);
        this.findViewById(R.id.setvoice13).setOnClickListener(setVoiceName);
        this.findViewById(R.id.setvoice14).setOnClickListener(setVoiceName);
        this.findViewById(R.id.setvoice15).setOnClickListener(setVoiceName);
        this.findViewById(R.id.setvoice16).setOnClickListener(setVoiceName);
        this.findViewById(R.id.setvoice17).setOnClickListener(setVoiceName);
        
        // Preloads clip 1 so that player holds an instance before the first tap. No row is
        // highlighted yet, since setBackColor is not called here. For a category "birds" this
        // looks up the raw resource named "birds1".
        int resId=getResources().getIdentifier(cat_name+"1","raw",packageName);
           player=MediaPlayer.create(getApplicationContext(), resId);
        //fix title
        int title_txt=getResources().getIdentifier("title_"+cat_name,"string",packageName);
        TextView tv = this.findViewById(R.id.title);
        // setText with an int treats the value as a string resource id, so a string named "title_"
        // plus the category must exist for the title to show.
        tv.setText(title_txt);

        TextView text1 = findViewById(R.id.text1);
        // Each text row repeats its voice button's logic. The old player is released before
        // setVoice, because setVoice overwrites the player field and the old instance would
        // otherwise be lost unreleased.
        text1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice1);
                player.start();
            }
        } );
        TextView text2 = findViewById(R.id.text2);
        text2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice2);
                player.start();
            }
        } );
        TextView text3 = findViewById(R.id.text3);
        text3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice3);
                player.start();
            }
        } );
        TextView text4 = findViewById(R.id.text4);
        text4.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice4);
                player.start();
            }
        } );
        TextView text5 = findViewById(R.id.text5);
        text5.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice5);
                player.start();
            }
        } );
        TextView text6 = findViewById(R.id.text6);
        text6.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice6);
                player.start();
            }
        } );
        TextView text7 = findViewById(R.id.text7);
        text7.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice7);
                player.start();
            }
        } );
        TextView text8 = findViewById(R.id.text8);
        text8.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice8);
                player.start();
            }
        } );
        TextView text9 = findViewById(R.id.text9);
        text9.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice9);
                player.start();
            }
        } );
        TextView text10 = findViewById(R.id.text10);
        text10.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice10);
                player.start();
            }
        } );
        TextView text11 = findViewById(R.id.text11);
        text11.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice11);
                player.start();
            }
        } );
        TextView text12 = findViewById(R.id.text12);
        text12.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice12);
                player.start();
            }
        } );
        TextView text13 = findViewById(R.id.text13);
        text13.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice13);
                player.start();
            }
        } );
        TextView text14 = findViewById(R.id.text14);
        text14.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice14);
                player.start();
            }
        } );
        TextView text15 = findViewById(R.id.text15);
        text15.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice15);
                player.start();
            }
        } );
        TextView text16 = findViewById(R.id.text16);
        text16.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice16);
                player.start();
            }
        } );
        TextView text17 = findViewById(R.id.text17);
        text17.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.release();
                setVoice(R.id.voice17);
                player.start();
            }
        } );
        // Asks for storage access as the screen opens, so it is more likely granted by the time
        // the user confirms a ringtone. The boolean result is not used here.
        checkFilePermission();
        // The ads SDK is initialized before the banner below requests an ad.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.adView);


        // A default request with no targeting, loaded into the adView banner from the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }



    private void setRingToneList(int cat_id){
        
        
    }
    /**
     * Handles the 17 set buttons. It neither plays the clip nor changes the highlight; it only
     * records which clip to install and asks for confirmation. An id that matches no branch leaves
     * currentVoice at its previous value, and the dialog still opens.
     */
    View.OnClickListener setVoiceName=new View.OnClickListener(){


        @Override
        public void onClick(View voiceName)
        {
            if(voiceName.getId()==R.id.setvoice1){
                currentVoice = getResources().getIdentifier(cat_name+"1","raw",packageName);
            }else if(voiceName.getId()==R.id.setvoice2){
                currentVoice = getResources().getIdentifier(cat_name+"2","raw",packageName);
            }else if(voiceName.getId()==R.id.setvoice3){
                currentVoice = getResources().getIdentifier(cat_name+"3","raw",packageName);
            }else if(voiceName.getId()==R.id.setvoice4){
                currentVoice = getResources().getIdentifier(cat_name+"4","raw",packageName);
            }else if(voiceName.getId()==R.id.setvoice5){
                currentVoice = getResources().getIdentifier(cat_name+"5","raw",packageName);
            }else if(voiceName.getId()==R.id.setvoice6){
                currentVoice = getResources().getIdentifier(cat_name+"6","raw",packageName);
            }else if(voiceName.getId()==R.id.setvoice7){
                currentVoice = getResources().getIdentifier(cat_name+"7","raw",packageName);
            }else if(voiceName.getId()==R.id.setvoice8){
                currentVoice = getResources().getIdentifier(cat_name+"8","raw",packageName);
            }else if(voiceName.getId()==R.id.setvoice9){
                currentVoice = getResources().getIdentifier(cat_name+"9","raw",packageName);
            }else if(voiceName.getId()==R.id.setvoice10){
                currentVoice = getResources().getIdentifier(cat_name+"10","raw",packageName);
            }else if(voiceName.getId()==R.id.setvoice11){
                currentVoice = getResources().getIdentifier(cat_name+"11","raw",packageName);
            }else if(voiceName.getId()==R.id.setvoice12){
                currentVoice = getResources().getIdentifier(cat_name+"12","raw",packageName);
            }else if(voiceName.getId()==R.id.setvoice13){
                currentVoice = getResources().getIdentifier(cat_name+"13","raw",packageName);
            }else if(voiceName.getId()==R.id.setvoice14){
                currentVoice = getResources().getIdentifier(cat_name+"14","raw",packageName);
            }else if(voiceName.getId()==R.id.setvoice15){
                currentVoice = getResources().getIdentifier(cat_name+"15","raw",packageName);
            }else if(voiceName.getId()==R.id.setvoice16){
                currentVoice = getResources().getIdentifier(cat_name+"16","raw",packageName);
            }else if(voiceName.getId()==R.id.setvoice17){
                currentVoice = getResources().getIdentifier(cat_name+"17","raw",packageName);
            }

            // The dialog is asynchronous, so the clip installed is whatever currentVoice holds
            // when Yes is pressed, not when this line runs.
            confirmToSet();
        }};
    
    /**
     * Builds a new MediaPlayer for the clip that matches a play button id and highlights that
     * clip's row. It neither releases the old player nor starts the new one, so callers release
     * first and start afterwards. With an id outside voice1 to voice17 no branch runs and player
     * keeps its previous instance.
     */
    private void setVoice(int voiceName){
        if(voiceName==R.id.voice1){
            // Example: for R.id.voice3 this looks up cat_name plus "3" as a raw resource, creates
            // the player from it and then highlights row li3.
            int resId=getResources().getIdentifier(cat_name+"1","raw",packageName);
            player=MediaPlayer.create(getApplicationContext(), resId);
            setBackColor("1");
        }else if(voiceName==R.id.voice2){
            int resId=getResources().getIdentifier(cat_name+"2","raw",packageName);
            player=MediaPlayer.create(getApplicationContext(), resId);
            setBackColor("2");
        }else if(voiceName==R.id.voice3){
            int resId=getResources().getIdentifier(cat_name+"3","raw",packageName);
            player=MediaPlayer.create(getApplicationContext(), resId);
            setBackColor("3");
        }else if(voiceName==R.id.voice4){
            int resId=getResources().getIdentifier(cat_name+"4","raw",packageName);
            player=MediaPlayer.create(getApplicationContext(), resId);
            setBackColor("4");
        }else if(voiceName==R.id.voice5){
            int resId=getResources().getIdentifier(cat_name+"5","raw",packageName);
            player=MediaPlayer.create(getApplicationContext(), resId);
            setBackColor("5");
        }else if(voiceName==R.id.voice6){
            int resId=getResources().getIdentifier(cat_name+"6","raw",packageName);
            player=MediaPlayer.create(getApplicationContext(), resId);
            setBackColor("6");
        }else if(voiceName==R.id.voice7){
            int resId=getResources().getIdentifier(cat_name+"7","raw",packageName);
            player=MediaPlayer.create(getApplicationContext(), resId);
            setBackColor("7");
        }else if(voiceName==R.id.voice8){
            int resId=getResources().getIdentifier(cat_name+"8","raw",packageName);
            player=MediaPlayer.create(getApplicationContext(), resId);
            setBackColor("8");
        }else if(voiceName==R.id.voice9){
            int resId=getResources().getIdentifier(cat_name+"9","raw",packageName);
            player=MediaPlayer.create(getApplicationContext(), resId);
            setBackColor("9");
        }else if(voiceName==R.id.voice10){
            int resId=getResources().getIdentifier(cat_name+"10","raw",packageName);
            player=MediaPlayer.create(getApplicationContext(), resId);
            setBackColor("10");
        }else if(voiceName==R.id.voice11){
            int resId=getResources().getIdentifier(cat_name+"11","raw",packageName);
            player=MediaPlayer.create(getApplicationContext(), resId);
            setBackColor("11");
        }else if(voiceName==R.id.voice12){
            int resId=getResources().getIdentifier(cat_name+"12","raw",packageName);
            player=MediaPlayer.create(getApplicationContext(), resId);
            setBackColor("12");
        }else if(voiceName==R.id.voice13){
            int resId=getResources().getIdentifier(cat_name+"13","raw",packageName);
            player=MediaPlayer.create(getApplicationContext(), resId);
            setBackColor("13");
        }else if(voiceName==R.id.voice14){
            int resId=getResources().getIdentifier(cat_name+"14","raw",packageName);
            player=MediaPlayer.create(getApplicationContext(), resId);
            setBackColor("14");
        }else if(voiceName==R.id.voice15){
            int resId=getResources().getIdentifier(cat_name+"15","raw",packageName);
            player=MediaPlayer.create(getApplicationContext(), resId);
            setBackColor("15");
        }else if(voiceName==R.id.voice16){
            int resId=getResources().getIdentifier(cat_name+"16","raw",packageName);
            player=MediaPlayer.create(getApplicationContext(), resId);
            setBackColor("16");
        }else if(voiceName==R.id.voice17){
            int resId=getResources().getIdentifier(cat_name+"17","raw",packageName);
            player=MediaPlayer.create(getApplicationContext(), resId);
            setBackColor("17");
        }
        
    }
    /**
     * Clears the background of every row li1 to li17, then paints row s, so at most one row is
     * highlighted. s must be a number from "1" to "17" that matches a row id in the layout.
     */
    private void setBackColor(String s){

        // The bound i<18 covers rows 1 to 17. It has to match the number of clips on the screen.
        for(int i=1;i<18;i++) {
            int li_id=getResources().getIdentifier("li"+i,"id",packageName);
            findViewById(li_id).setBackgroundColor(Color.TRANSPARENT);
        }
         int li_id=getResources().getIdentifier("li"+s,"id",packageName);
        // The colour string is in ARGB form. Its leading alpha byte 0x70 makes the fill
        // translucent, so the row's text stays readable.
        findViewById(li_id).setBackgroundColor(Color.parseColor("#700198CD"));
    }

    /**
     * Shared handler for the play buttons. It follows the same release, setVoice, start sequence
     * as the text rows, keyed by the tapped button's own id.
     */
    View.OnClickListener playVoice=new View.OnClickListener(){

        @Override
        public void onClick(View voiceName)
        {
            player.release();
            setVoice(voiceName.getId());
            player.start();
        }};

    /**
     * Shows a yes/no dialog. Only Yes does anything; No passes a null listener, so the dialog just
     * closes.
     */
    private void confirmToSet(){

        new android.app.AlertDialog.Builder(this)
                .setMessage(R.string.ring_confirm)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Storage access is checked first because setAsRingTone2 writes a file to
                        // external storage. When it is missing, checkFilePermission also fires a
                        // new request, and the toast asks the user to allow it.
                        if (checkFilePermission()) {
                            // From API 23 on, changing the default ringtone needs a grant the user
                            // gives on a system screen. Below that level the copy runs at once.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                 if (Settings.System.canWrite(getApplicationContext()))
                                 {
                                     setAsRingTone2();
                                 }
                                 else
                                 {
                                     // Opens the system screen where the user allows this package
                                     // to write settings. Nothing resumes the install afterwards,
                                     // so the user must tap the set button again once it is
                                     // granted.
                                     Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                     intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                     startActivity(intent);
                                 }
                            }
                            else
                                setAsRingTone2();
                        } else
                            Toast.makeText(getApplicationContext(), "\u0644\u0637\u0641\u0627 \u0645\u062c\u0648\u0632 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0630\u062e\u06cc\u0631\u0647 \u0641\u0627\u06cc\u0644 \u0631\u0627 \u0641\u0639\u0627\u0644 \u0646\u0645\u0627\u06cc\u06cc\u062f", Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
        
    }



    /**
     * Returns true only when storage write access is already granted. Otherwise it starts a
     * request with code 1 and returns false at once, because the user's answer arrives later in
     * onRequestPermissionsResult. Both branches make the same request whether or not a rationale
     * would be shown.
     */
    private boolean checkFilePermission(){
        boolean result=false;
        if ( ContextCompat.checkSelfPermission( this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED ) {
            if ( ActivityCompat.shouldShowRequestPermissionRationale( this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE ) ) {
                ActivityCompat.requestPermissions( this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1 );
            } else {
                ActivityCompat.requestPermissions( this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1 );

            }
        }else
            result=true;
        
        return  result;
    }
    /**
     * Request code 1 is the one checkFilePermission uses.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String permissions[], final int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {

                }
                break;
            }
            case 2: {
                if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {

                }
                break;
            }
        }
    }

    /**
     * Copies the clip in currentVoice to a file at a fixed path, replaces any MediaStore row for
     * that path with a new ringtone row, and sets that row as the default ringtone. Because the
     * path is fixed, each install overwrites the file and the row left by the one before.
     */
    private void setAsRingTone2(){
        final File file = new File("/sdcard/BestRingTone.mp3");
        byte[] readData = new byte[1024];
        Uri mUri = Uri.parse("android.resource://" + this.getPackageName()
                + "/" + currentVoice);
        ContentResolver mCr = this.getContentResolver();
        AssetFileDescriptor soundFile = null;
        try {
            // The content resolver resolves the resource URI to a read-only descriptor over the
            // packaged clip.
            soundFile = mCr.openAssetFileDescriptor(mUri, "r");
        }
        catch (FileNotFoundException e) {

        }
        // Try-with-resources closes both streams whether the copy finishes or throws, before the
        // catch below runs.
        try (FileInputStream fis = soundFile.createInputStream();
             FileOutputStream fos = new FileOutputStream(file)) {
            // read returns how many bytes it filled, up to 1024, or -1 at the end of the stream.
            int i = fis.read(readData);

            while (i != -1) {
                // Only the first i bytes are written, so a short last chunk adds no stale buffer
                // bytes. A 2500-byte clip is copied as 1024, 1024 and 452 bytes, and then read
                // returns -1.
                fos.write(readData, 0, i);
                i = fis.read(readData);
            }
        } catch (IOException io) {
            // A copy that fails or stops partway is neither registered nor set as the ringtone.
            Toast.makeText(this.getApplicationContext(), R.string.ring_error, Toast.LENGTH_LONG).show();
            return;
        }

        // The flags mark the file as a ringtone only, not a notification, alarm or music track,
        // and the DATA column ties the row to the copied file's path.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "BestRingTone");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, "valentine");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        //Insert it into the database
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // Deletes any row already pointing at the same path before inserting, so repeated installs
        // do not leave duplicate rows for one file. The path is put in double quotes inside the
        // selection string.
        this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);
        // newUri is the content URI of the inserted row. It is the value handed to RingtoneManager
        // below.
        Uri newUri = mCr.insert(uri, values);
        
        try {

            // This writes system settings, which on API 23 and above needs the WRITE_SETTINGS
            // grant checked in confirmToSet. Any Throwable here shows the error toast instead of
            // the success one.
            RingtoneManager.setActualDefaultRingtoneUri(this.getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(this.getApplicationContext(), R.string.ring_succes, Toast.LENGTH_LONG).show();
        } catch (Throwable t) {

            Toast.makeText(this.getApplicationContext(), R.string.ring_error, Toast.LENGTH_LONG).show();
        }
    }
    

    
    @Override
    protected void onPause() {
        // Stops playback when the screen leaves the foreground. stop keeps the instance, so
        // onDestroy can still release it, and the next tap builds a fresh player anyway.
        player.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the player's native resources once the screen is gone.
        player.release();
        super.onDestroy();
    }


}
