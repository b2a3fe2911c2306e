/*
 * Plays short sound effects through one SoundPool: the constructor loads five raw clips and keeps
 * their sound IDs, each play method plays one clip once at full volume and normal rate, and
 * release frees the pool.
 */
package com.vellalin.first;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPlayer {

    ////////////////////////////////////////////////////////////////
    //サウンド用クラス
    ////////////////////////////////////////////////////////////////

    //コンストラクタで読み込み
    private static SoundPool soundPool;
    /**
     * All fields are static, so every instance shares one pool and one set of IDs, and each new
     * SoundPlayer replaces them.
     */
    private static int hitSound;
    private static int overSound;
    private static int pupSound;
    private static int pdwnSound;
    private static int ngSound;

    /**
     * At most 10 streams sound at once, and load runs in the background, so playing a clip before
     * it has loaded plays nothing.
     */
    public SoundPlayer(Context context) {
        // SoundPoolを同時に出せる数、サウンドタイプを設定してインスタンス化
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

        //サウンドをロード
        hitSound = soundPool.load(context, R.raw.coin9, 1);
        // overSound is played at priority 1 while the other clips use 0, so when all 10 streams
        // are busy it can take over a lower-priority stream.
        overSound = soundPool.load(context, R.raw.jump3, 2);
        pupSound = soundPool.load(context, R.raw.pup, 1);
        pdwnSound = soundPool.load(context, R.raw.pdwn, 1);
        ngSound = soundPool.load(context, R.raw.blip, 1);
    }

    //サウンドhit 再生
    public void playHitSound() {
        //ロード済みのサウンドを別途指定した優先順位、ループ設定で再生
        soundPool.play(hitSound,1.0f, 1.0f, 0, 0, 1.0f);
    }

    //サウンドover 再生
    public void playOverSound() {
        //ロード済みのサウンドを別途指定した優先順位、ループ設定で再生
        soundPool.play(overSound,1.0f, 1.0f, 1, 0, 1.0f);
    }

    //サウンド　アップ 再生
    public void playPupSound() {
        //ロード済みのサウンドを別途指定した優先順位、ループ設定で再生
        soundPool.play(pupSound,1.0f, 1.0f, 0, 0, 1.0f);
    }

    //サウンド　ダウン 再生
    public void playPdwnSound() {
        //ロード済みのサウンドを別途指定した優先順位、ループ設定で再生
        soundPool.play(pdwnSound,1.0f, 1.0f, 0, 0, 1.0f);
    }

    //サウンドng 再生
    public void playngSound() {
        //ロード済みのサウンドを別途指定した優先順位、ループ設定で再生
        soundPool.play(ngSound,1.0f, 1.0f, 0, 0, 1.0f);
    }

    //サウンド開放
    public void release() {
        // After this the stored IDs no longer play, until a new SoundPlayer loads them again.
        soundPool.release();
    }

}
