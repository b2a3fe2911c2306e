/*
 * Runs a touch game on an OpenGL ES 2.0 surface that is also its own renderer. Each frame,
 * onDrawFrame clears the screen and dispatches on scene to the title, main, upgrade or earth
 * scene; each scene updates the dust arrays, draws textured quads through drawRectangle and
 * drawNumber, and reads the touch state that onTouchEvent writes from the UI thread. Game logic
 * works in a 1080x2156 design space, and drawRectangle and tapRectangle scale positions by scwd
 * and scht. Upgrade levels and points are read by loaddata in the constructor and written by
 * savedata when a main-scene spawn batch completes. setSound must run before any scene reaches a
 * sound call.
 */
package com.vellalin.first;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Registered as its own renderer in the constructor, so the three Renderer callbacks and every
 * scene method run on the GL thread, while onTouchEvent runs on the UI thread.
 */
public class glgl extends GLSurfaceView implements GLSurfaceView.Renderer{
    MainActivity contex;


    private String fs_code;
    private int f_shader;
    private FloatBuffer _texture_buffer;
    private int _gl_prog;
    /**
     * Built once per surface size in onSurfaceChanged and uploaded as vpMatrix; drawRectangle
     * never changes it.
     */
    public float[] mViewAndProjectionMatrix = new float[16];
    /**
     * Rebuilt from identity for every quad in drawRectangle and uploaded as wMatrix just before
     * that quad is drawn.
     */
    public float[] mWorldMatrix = new float[16];
    private FloatBuffer _vertex_buffer;
    private int v_shader;
    private String vs_code;

    /**
     * Grows by one per frame; scenes divide it to pick animation pages, e.g. (_draw_counter / 8) %
     * 4 + 1 steps through pages 1..4, changing every 8 frames.
     */
    private int _draw_counter;
    /**
     * Physical display size in pixels; scwd and scht are the ratios to the design size, e.g. a
     * 1440-pixel-wide screen gives scwd = 1440 / 1080 ≈ 1.333.
     */
    private int width;
    private int height;
    private float scwd;
    private float scht;
    /**
     * While true, the spawn loop of the current scene fills free slots until dustspown particles
     * have been placed.
     */
    private boolean dustput;
    /**
     * Last touch position, already divided by scwd/scht, so it is in design units like dotx/doty
     * and buttonx/buttony.
     */
    private float myx = 0.0f;
    private float myy = 0.0f;

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; compared with prepushed to react
     * only on the frame a press begins.
     */
    private boolean pushed = false;


    /**
     * 0 title, 1 main, 2 upgrade, 3 earth; onDrawFrame draws nothing for other values.
     */
    private int scene;

    private boolean prepushed;
    /**
     * Compared against a squared distance, so it is a squared radius: uprange 2 gives 30000, a
     * reach of about 173 design units.
     */
    private int vacuumrange;
    private float vacuumpull = 0.0f;
    private float vacuumpow = 0.0f;
    /**
     * Vacuum position used only by the title scene, which moves it by itself instead of following
     * touch.
     */
    private float tmyx = 500;
    private float tmyy = 800;

    /**
     * Design resolution that all positions in this class are written for.
     */
    public static final int DEVWIDTH = 1080;
    public static final int DEVHEIGHT = 2156;

    /**
     * Particle capacity; a slot counts as empty exactly when both its x and y are 0, so no
     * separate alive flag exists.
     */
    public static final int MMAX = 10000;
    private float[] dotx = new float[MMAX];
    private float[] doty = new float[MMAX];

    private float[] dotvx = new float[MMAX];
    private float[] dotvy = new float[MMAX];

    private float[] dotax = new float[MMAX];
    private float[] dotay = new float[MMAX];

    /**
     * Parallel button tables indexed alike: center x, center y (design units), width and height
     * (pixels). 0 opens upgrades, 1..6 and 19 are row icons, 7..16 and 20/21 are minus (odd) and
     * plus (even) pairs, 6 is back, 17 the heading, 18 the question button.
     */
    private float[] buttonx = {100, 300, 300, 300, 300, 300, 1000, 450, 600, 450, 600, 450, 600, 450, 600, 450, 600, 550, 300, 300, 450, 600};
    private float[] buttony = {100, 400, 650, 900, 1150, 1400, 200, 400, 400, 650, 650, 900, 900, 1150, 1150, 1400, 1400, 100, 1900, 1650, 1650, 1650};
    private float[] buttonsx = {128, 128, 128, 128, 128, 128, 128, 64, 64, 64, 64, 64, 64, 64, 64, 64, 64, 256, 128, 128, 64, 64};
    private float[] buttonsy = {128, 128, 128, 128, 128, 128, 128, 64, 64, 64, 64, 64, 64, 64, 64, 64, 64, 256, 128, 128, 64, 64};

    /**
     * dustnum counts live particles, dustcounter counts spawns in the current batch and dustspown
     * is the batch size.
     */
    private int dustnum;
    private int dustcounter;
    private int dustspown;
    /**
     * Upgrade levels, each kept in 0..99 by the upgrade buttons and persisted by savedata.
     */
    private int uppull;
    private int uppow;
    private int uprange;
    private Random random = new Random();
    /**
     * pretexno and preani hold the last sampler unit and page sent, so drawRectangle can skip
     * repeated glUniform calls.
     */
    private int pretexno;
    /**
     * dustmove marks the falling phase after a main-scene batch spawns; dustmovecnt counts its
     * frames.
     */
    private boolean dustmove;
    private int dustmovecnt;
    private int point;
    private int upspown;
    private int upcoin;
    private int costpull;
    /**
     * Each cost field holds the price of the next level and each dx field its step, so cost = dx *
     * level + base (base 20, or 100 for coin).
     */
    private int costpulldx;
    private int costpow;
    private int costpowdx;
    private int costrange;
    private int costrangedx;
    private int costspown;
    private int costspowndx;
    private int costcoin;
    private int costcoindx;
    private int costquestion;
    private boolean gold;
    private SoundPlayer soundPlayer;
    /**
     * Frames left before the suction sound may play again; reset to 50 each time it plays.
     */
    private int _vacuum_counter;
    private float preani;
    /**
     * earthsize is the drawn earth size in pixels, earthmin latches shrinking on, earthquake is
     * the current shake amplitude.
     */
    private int earthsize;
    private int earthmin;
    private int earthquake;

    private int upfall;
    /**
     * Copy of upfall taken when a fall phase starts, so buying fall levels mid-fall does not
     * change its speed or length.
     */
    private int tmpfall;
    private int costfall;
    private int costfalldx;

    public glgl(MainActivity contex) {
            super(contex);
            this.contex = contex;
            // Must come before setRenderer, which creates the GL thread and fixes the context
            // version.
            setEGLContextClientVersion(2);

            _draw_counter = 0;

            setRenderer(this);

            // Frames are drawn back to back; every scene advances its simulation once per
            // onDrawFrame, so game speed follows the frame rate.
            setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

            // Reads the physical screen size here, before any surface exists, so scwd/scht are
            // ready for the first touch and frame.
            WindowManager wm = (WindowManager) contex.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            Display disp = wm.getDefaultDisplay();
            disp.getMetrics(metrics);
            width = metrics.widthPixels;
            height = metrics.heightPixels;
            scwd = (float) width / DEVWIDTH;
            scht = (float) height / DEVHEIGHT;

            dustput = true;

            costpulldx = 20;
            costpowdx = 20;
            costrangedx = 20;
            costspowndx = 30;
            costcoindx = 1000;
            costfalldx = 30;
            costquestion = 9999999;

            earthsize = 256;

            // Levels must be loaded before the costs below are derived from them.
            loaddata(contex);

            // Costs are recomputed from levels, not stored; e.g. uppull 3 gives 20 * 3 + 20 = 80,
            // and costcoin at upcoin 2 is 1000 * 2 + 100 = 2100.
            costpull = costpulldx * uppull + 20;
            costpow = costpowdx * uppow + 20;
            costrange = costrangedx * uprange + 20;
            costspown = costspowndx * upspown + 20;
            costcoin = costcoindx * upcoin + 100;
            costfall = costfalldx * upfall + 20;


    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // Builds and selects the program first, since every uniform and attribute lookup below
        // needs _gl_prog.
        initGL();

        // Points the sampler at unit 0 up front because pretexno starts at 0, so the first
        // drawRectangle with texno 0 skips sending it.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(_gl_prog, "texture0"), 0);

        // Corners listed in the same order as the positions below, so each corner of the strip
        // samples the matching image corner.
        float[] texture_uv = {
                0.0f, 0.0f,
                1.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f,
        };
        // Client-side vertex arrays must be direct buffers in native byte order; position(0)
        // rewinds after put so GL reads from the start.
        ByteBuffer tvbb = ByteBuffer.allocateDirect(texture_uv.length * 4);
        tvbb.order(ByteOrder.nativeOrder());
        _texture_buffer = tvbb.asFloatBuffer();
        _texture_buffer.put(texture_uv);
        _texture_buffer.position(0);

        // Standard alpha blending so transparent parts of each sprite show what was drawn earlier
        // in the frame.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glEnable(GLES20.GL_BLEND);

        GLES20.glClearColor(255.0f, 255.0f, 255.0f, 1.0f);

        // Unit quad centered on the origin: scaling by sx, sy makes it sx by sy pixels and the
        // translation places its center.
        float[] position = {
                -0.5f, -0.5f,
                0.5f, -0.5f,
                -0.5f, 0.5f,
                0.5f, 0.5f
        };
        ByteBuffer vbb = ByteBuffer.allocateDirect(position.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        _vertex_buffer = vbb.asFloatBuffer();

        // Both attribute arrays are bound once here and stay bound, because the only program and
        // these two buffers never change.
        GLES20.glEnableVertexAttribArray(GLES20.glGetAttribLocation(_gl_prog, "A_position"));
        _vertex_buffer.put(position);
        _vertex_buffer.position(0);
        GLES20.glVertexAttribPointer(GLES20.glGetAttribLocation(_gl_prog, "A_position"),
                2, GLES20.GL_FLOAT, false, 0, _vertex_buffer);
        GLES20.glEnableVertexAttribArray(GLES20.glGetAttribLocation(_gl_prog, "A_texture_uv"));
        GLES20.glVertexAttribPointer(GLES20.glGetAttribLocation(_gl_prog, "A_texture_uv"),
                2, GLES20.GL_FLOAT, false, 0, _texture_buffer);
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        // Note the parameters shadow the fields; the viewport uses the surface size, while the
        // fields keep the display size.
        GLES20.glViewport(0, 0, width, height);

        float[] viewMatrix = new float[16];
        // Camera at z = 1 looking at the origin with y up, which with the ortho range below keeps
        // z = 0 quads visible.
        android.opengl.Matrix.setLookAtM(viewMatrix, 0,
                0.0f, 0.0f, 1.0f,
                0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f
        );
        float[] projectionMatrix = new float[16];
        // Bottom = height and top = 0 flip y, so the origin is the top-left corner and y grows
        // downward, matching touch coordinates.
        android.opengl.Matrix.orthoM(projectionMatrix, 0,
                0, width,
                height, 0,
                0, 1
        );
        android.opengl.Matrix.multiplyMM(mViewAndProjectionMatrix, 0,
                projectionMatrix, 0,
                viewMatrix, 0
        );
        // Uploaded once per resize; valid because the program made current in initGL stays
        // current.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(_gl_prog, "vpMatrix"),
                1, false, mViewAndProjectionMatrix, 0);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);



        // Each scene both updates and draws its own state; only one runs per frame.
        if (scene == 0) {
            titlescene();
        }
        else if (scene == 1) {
             mainscene();
        }
        else if (scene == 2) {
            upgradescene();
        }
        else if (scene == 3) {
            earthscene();
        }

        // prepushed is taken after the scene ran, so during the scene it still holds the previous
        // frame's value for press-edge checks.
        _draw_counter += 1;
        prepushed = pushed;
        // Once point reaches 999999999, gold stays true and point is pinned at that value every
        // frame.
        if (gold) {
            point = 999999999;
        }

        if (point >= 999999999) {
            gold = true;
        }
        else {
            gold = false;
        }



    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

         // getAction includes pointer-index bits for extra fingers, so only single-finger down, up
         // and cancel change pushed; every event updates the position.
         int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pushed = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pushed = false;
                break;
        }
        // Converts pixels to design units, e.g. a touch at x = 720 with scwd 1.333 gives myx =
        // 540.
        myx = event.getX() / scwd;
        myy = event.getY() / scht;
        return true;
    }

    public void initGL() {
        // page shifts u by whole tenths: u = (uv.x + page) * 0.1, so page 3 samples 0.3..0.4;
        // sheets are strips of ten frames and page 0 with an unsplit image shows its first tenth.
        vs_code ="attribute vec2 A_position;"
                +"attribute vec2 A_texture_uv;"
                +"varying vec2 V_texture_uv;"
                +"uniform mat4 vpMatrix;"
                +"uniform mat4 wMatrix;"
                +"uniform float page;"
                +"void main(void){"
                +"gl_Position = vpMatrix * wMatrix * vec4(A_position, 0.0, 1.0);"
                +"V_texture_uv = vec2("
                +"(A_texture_uv.x + page) * 0.1,"
                +"A_texture_uv.y);"
                +"}";

        // Outputs the texel unchanged, alpha included, so blending relies on the bitmap's own
        // alpha.
        fs_code ="precision mediump float;"
                +"uniform sampler2D texture0;"
                +"varying vec2 V_texture_uv;"
                +"void main() {"
                +"gl_FragColor = texture2D(texture0, V_texture_uv);"
                +"}";

        v_shader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        f_shader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);

        GLES20.glShaderSource(v_shader, vs_code);
        GLES20.glCompileShader(v_shader);

        GLES20.glShaderSource(f_shader, fs_code);
        GLES20.glCompileShader(f_shader);

        _gl_prog = GLES20.glCreateProgram();

        GLES20.glAttachShader(_gl_prog, v_shader);
        GLES20.glAttachShader(_gl_prog, f_shader);
        GLES20.glLinkProgram(_gl_prog);

        // Stays the current program for the life of the context; no other program is created.
        GLES20.glUseProgram(_gl_prog);

        Bitmap gomi5_b = BitmapFactory.decodeResource(getResources(), R.drawable.gomi5);
        Bitmap circle3_b = BitmapFactory.decodeResource(getResources(), R.drawable.circle3);
        Bitmap range_b = BitmapFactory.decodeResource(getResources(), R.drawable.range);
        Bitmap dyson_b = BitmapFactory.decodeResource(getResources(), R.drawable.dyson);
        Bitmap floa_b = BitmapFactory.decodeResource(getResources(), R.drawable.floa);
        Bitmap up_b = BitmapFactory.decodeResource(getResources(), R.drawable.up);
        Bitmap pull_b = BitmapFactory.decodeResource(getResources(), R.drawable.pull);
        Bitmap pow_b = BitmapFactory.decodeResource(getResources(), R.drawable.pow);
        Bitmap range2_b = BitmapFactory.decodeResource(getResources(), R.drawable.range);
        Bitmap spown_b = BitmapFactory.decodeResource(getResources(), R.drawable.spown);
        Bitmap coin_b = BitmapFactory.decodeResource(getResources(), R.drawable.coin);
        Bitmap back_b = BitmapFactory.decodeResource(getResources(), R.drawable.back);
        Bitmap plus_b = BitmapFactory.decodeResource(getResources(), R.drawable.plus);
        Bitmap minus_b = BitmapFactory.decodeResource(getResources(), R.drawable.minus);
        Bitmap upgrade_b = BitmapFactory.decodeResource(getResources(), R.drawable.upgrade);
        Bitmap number_b = BitmapFactory.decodeResource(getResources(), R.drawable.number);
        Bitmap point_b = BitmapFactory.decodeResource(getResources(), R.drawable.point);
        Bitmap question_b = BitmapFactory.decodeResource(getResources(), R.drawable.question);
        Bitmap earth_b = BitmapFactory.decodeResource(getResources(), R.drawable.earth);
        Bitmap cosmo_b = BitmapFactory.decodeResource(getResources(), R.drawable.cosmo);
        Bitmap thankyou_b = BitmapFactory.decodeResource(getResources(), R.drawable.thankyou);
        Bitmap title_b = BitmapFactory.decodeResource(getResources(), R.drawable.title);
        Bitmap fall_b = BitmapFactory.decodeResource(getResources(), R.drawable.fall);

        // Each image gets its own texture unit, so drawRectangle picks an image by setting the
        // sampler to that unit index (texno) without rebinding.
        settexture(GLES20.GL_TEXTURE0, gomi5_b);
        settexture(GLES20.GL_TEXTURE1, circle3_b);
        settexture(GLES20.GL_TEXTURE2, range_b);
        settexture(GLES20.GL_TEXTURE3, dyson_b);
        settexture(GLES20.GL_TEXTURE4, floa_b);
        settexture(GLES20.GL_TEXTURE5, up_b);
        settexture(GLES20.GL_TEXTURE6, pull_b);
        settexture(GLES20.GL_TEXTURE7, pow_b);
        settexture(GLES20.GL_TEXTURE8, range2_b);
        settexture(GLES20.GL_TEXTURE9, spown_b);
        settexture(GLES20.GL_TEXTURE10, coin_b);
        settexture(GLES20.GL_TEXTURE11, back_b);
        settexture(GLES20.GL_TEXTURE12, plus_b);
        settexture(GLES20.GL_TEXTURE13, minus_b);
        settexture(GLES20.GL_TEXTURE14, upgrade_b);
        settexture(GLES20.GL_TEXTURE15, number_b);
        settexture(GLES20.GL_TEXTURE16, point_b);
        settexture(GLES20.GL_TEXTURE17, question_b);
        settexture(GLES20.GL_TEXTURE18, earth_b);
        settexture(GLES20.GL_TEXTURE19, cosmo_b);
        settexture(GLES20.GL_TEXTURE20, thankyou_b);
        settexture(GLES20.GL_TEXTURE21, title_b);
        settexture(GLES20.GL_TEXTURE22, fall_b);

    }

    /**
     * Selects the unit before binding, so the new texture stays attached to that unit for later
     * draws.
     */
    public void settexture(int texturex, Bitmap bitmap) {
        int[] hTexture = new int[1];

        GLES20.glActiveTexture(texturex);
        GLES20.glGenTextures(1, hTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, hTexture[0]);

        // Linear minification is needed because no mipmaps are generated; a mipmap filter would
        // leave the texture incomplete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);


            // Uploads level 0 from the bitmap to the texture bound on the active unit.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

    }

    public void mainscene() {

        long start = System.nanoTime();


            // Recomputed every frame from levels: uppull 5 gives pull 0.1; uppow / 10 is integer
            // division, so uppow 25 gives 2; dustspown is (upspown + 1) * 20.
            vacuumpull = uppull * 0.01f + 0.05f;
            vacuumpow = uppow/10;
            vacuumrange = uprange * 15000;

            dustspown = (upspown + 1) * 20;


        // Background tiles: positions are divided by scwd/scht because drawRectangle multiplies
        // them back, so tile i lands at i * 128 pixels; the +2 covers partial edge tiles.
        for (int i = 0; i < width/128 + 2; i++) {
            for (int j = 0; j < height/128 + 2; j++) {
                drawRectangle(i * 128 / scwd, j * 128 / scht, 128, 128, 0.0f, 0, 4);
            }
        }

        // button to the upgrade scene
        drawRectangle(buttonx[0], buttony[0], buttonsx[0], buttonsy[0], 0.0f, 0, 5);
        // Acts only on the frame the press begins, so holding a finger on the button does not
        // re-trigger it.
        if (pushed) {
            if (prepushed == false) {
                if (tapRectangle(myx, myy, buttonx[0], buttony[0], buttonsx[0], buttonsy[0])) {
                    contex.putBanner();
                    scene = 2;
                }
            }

        }

        // Declared outside the loop so the timing log can print it.
        int i;
        for (i = 0; i < MMAX; i++) {
            if (dotx[i] != 0 || doty[i] != 0) {
                // Fall phase: dust only moves down, by (H - 200) / (100 - tmpfall) per frame for
                // 100 - tmpfall frames; with design height 2156 and tmpfall 0 that is 19.56 per
                // frame over 100 frames, total 1956.
                if (dustmove == true) {
                    doty[i] += (height / scht - 200) / (100 - tmpfall);
                    if (dotx[i] == 0 && doty[i] == 0) {
                        dustnum -= 1;
                    }
                    drawRectangle(dotx[i], doty[i], 64, 64, 0.0f, 0, 0);



                } else {
                    // Normal phase: velocity persists between frames, so pull accumulates into
                    // speed.
                    dotx[i] += dotvx[i];
                    doty[i] += dotvy[i];

                    if (pushed) {
                        // Suction point is 200 design units above the touch; a particle is
                        // affected only inside the squared radius vacuumrange.
                        if ((myx - dotx[i]) * (myx - dotx[i]) + (myy - (200 / scht) - doty[i]) * (myy - (200 / scht) - doty[i]) < vacuumrange) {
                            // Adds vacuumpull along the angle to the suction point, then steps
                            // vacuumpow straight toward it on each axis.
                            double sita = Math.atan2(myy - (200 / scht) - doty[i], myx - dotx[i]);
                            dotvx[i] += (float) Math.cos(sita) * vacuumpull;
                            dotvy[i] += (float) Math.sin(sita) * vacuumpull;
                            if (myx > dotx[i]) {
                                dotx[i] += vacuumpow;
                            } else {
                                dotx[i] -= vacuumpow;
                            }

                            if (myy - (200 / scht) > doty[i]) {
                                doty[i] += vacuumpow;
                            } else {
                                doty[i] -= vacuumpow;
                            }
                        }

                    }
                    drawRectangle(dotx[i], doty[i], 64, 64, 0.0f, 0, 0);


                    if (dotx[i] == 0 && doty[i] == 0) {
                        dustnum -= 1;
                    }
                    // Frees particles that leave the screen by more than 32 units, half the
                    // 64-unit sprite, so they vanish only once fully out of view.
                    if (dotx[i] < -32 || dotx[i] > width / scwd + 32) {
                        dotx[i] = 0;
                        doty[i] = 0;
                        dustnum -= 1;
                    }


                    if (doty[i] < -32 || doty[i] > height / scht + 32) {
                            dotx[i] = 0;
                            doty[i] = 0;
                            dustnum -= 1;
                    }


                    // Capture box around the nozzle: x within about 85 left to 83 right and y
                    // between 170 and 255 above the touch; each capture pays 1 + upcoin, e.g.
                    // upcoin 2 gives 3.
                    if (dotx[i] < myx + 83 / scwd && dotx[i] > myx - 85 / scwd && doty[i] < myy - 170 / scht && doty[i] > myy - 255 / scht) {
                        dotx[i] = 0;
                        doty[i] = 0;
                        soundPlayer.playHitSound();
                        point += 1 + upcoin;
                        dustnum -= 1;
                    }

                }



            }
        }

            // Ends the fall after 100 - tmpfall frames, the same count the per-frame step above
            // divides by.
            if (dustmove == true) {
                dustmovecnt += 1;
                if (dustmovecnt >= 100 - tmpfall) {
                    dustmove = false;
                }
            }


            if (gold) {
                // Vacuum sprite on unit 3; with gold it cycles pages 1..4.
                drawRectangle(myx, myy - 100 / scht, 256, 256, 0.0f, (_draw_counter / 8) % 4 + 1, 3);
            }
            else {
                drawRectangle(myx, myy - 100 / scht, 256, 256, 0.0f, 0, 3);
            }
            // Range circle drawn at the suction point with size growing linearly with the reach
            // sqrt(vacuumrange), times scwd/scht because sizes are in pixels.
            drawRectangle(myx, myy - 200 / scht, (float) Math.sqrt(vacuumrange) * 256 / 130 * scwd, (float) Math.sqrt(vacuumrange) * 256 / 130 * scht, 0.0f, 0, 1);

            //point

            drawRectangle(850, 50, 64, 64, 0.0f, 0, 16);

            if (gold) {
                point = 999999999;
            }

            // Nine digits are shown, so the pinned 999999999 fits exactly.
            drawNumber(900, 50, 32, 32, point, 9);



            // A new batch starts only when no live dust remains; it also starts a fall phase and
            // snapshots upfall.
            if (dustnum == 0) {
                dustput = true;
                dustmove = true;
                tmpfall = upfall;
                dustmovecnt = 0;
            }

            // Fills empty slots in index order and stops once dustspown particles are placed; if
            // too few slots are free, the rest are placed on later frames.
            if (dustput) {
                for (i = 0; i < MMAX; i++) {
                    if (dotx[i] == 0 && doty[i] == 0) {
                        dotx[i] = random.nextInt((int) (width / scwd));
                        // Spawns in [-(H - 200), 0), above the screen; the fall phase then moves
                        // it down by H - 200 into [0, H - 200).
                        doty[i] = random.nextInt((int) (height / scht) - 200) - ((int) (height / scht) - 200);
                        dotvx[i] = 0;
                        dotvy[i] = 0;

                        dotax[i] = 0;
                        dotay[i] = 0;
                        dustcounter += 1;
                        dustnum += 1;
                        if (dustcounter >= dustspown) {
                            dustcounter = 0;
                            dustput = false;
                            // Progress is saved once per completed batch, not on each capture.
                            savedata(contex);
                            break;
                        }
                    }
                }
            }

        // While held, the sound restarts at most once every 50 frames.
        if (pushed) {
            if (_vacuum_counter <= 0) {
                soundPlayer.playOverSound();
                _vacuum_counter = 50;
            }
        }
        if (_vacuum_counter> 0) {
            _vacuum_counter--;
        }

        // Logs this frame's scene time in nanoseconds together with the final loop index.
        Log.i("time", "time" + (System.nanoTime() - start) + " " + i);

    }

    /**
     * Draws the upgrade rows and handles press-edge taps on their buttons; pull and power rows
     * stay hidden and inactive while uprange is 0.
     */
    public void upgradescene() {

        // Row icons use units i + 5 (6..11); rows 1 and 2 are skipped while uprange is 0.
        for (int i = 1; i < 7; i++) {
            if (uprange == 0) {
                if (i == 1) {
                }
                else if (i == 2) {
                }
                else {
                    drawRectangle(buttonx[i], buttony[i], buttonsx[i], buttonsy[i], 0.0f, 0, i + 5);
                }

            }
            else {
                drawRectangle(buttonx[i], buttony[i], buttonsx[i], buttonsy[i], 0.0f, 0, i + 5);
            }
        }
        drawRectangle(buttonx[19], buttony[19], buttonsx[19], buttonsy[19], 0.0f, 0, 22);
        // Minus/plus pairs: i % 2 + 12 gives unit 13 for odd i and 12 for even i; while uprange is
        // 0 only 11..16 are drawn.
        for (int i = 7; i < 17; i++) {
            if (uprange == 0) {
                if (i == 11) {
                    drawRectangle(buttonx[i], buttony[i], buttonsx[i], buttonsy[i], 0.0f, 0, i % 2 + 12);
                }
                else if (i == 12) {
                    drawRectangle(buttonx[i], buttony[i], buttonsx[i], buttonsy[i], 0.0f, 0, i % 2 + 12);
                }
                else if (i == 13) {
                    drawRectangle(buttonx[i], buttony[i], buttonsx[i], buttonsy[i], 0.0f, 0, i % 2 + 12);
                }
                else if (i == 14) {
                    drawRectangle(buttonx[i], buttony[i], buttonsx[i], buttonsy[i], 0.0f, 0, i % 2 + 12);
                }
                else if (i == 15) {
                    drawRectangle(buttonx[i], buttony[i], buttonsx[i], buttonsy[i], 0.0f, 0, i % 2 + 12);
                }
                else if (i == 16) {
                    drawRectangle(buttonx[i], buttony[i], buttonsx[i], buttonsy[i], 0.0f, 0, i % 2 + 12);
                }


            }
            else {
                drawRectangle(buttonx[i], buttony[i], buttonsx[i], buttonsy[i], 0.0f, 0, i % 2 + 12);
            }
        }
        drawRectangle(buttonx[20], buttony[20], buttonsx[20], buttonsy[20], 0.0f, 0, 13);
        drawRectangle(buttonx[21], buttony[21], buttonsx[21], buttonsy[21], 0.0f, 0, 12);

        drawRectangle(buttonx[17], buttony[17], buttonsx[17], buttonsy[17], 0.0f, 0, 14);




        if (uprange == 0) {

        }
        else {
            // Level shown with two large digits to the right of the row; cost is shown above the
            // icon with nine small digits next to a point icon.
            drawNumber(buttonx[1] + 450, buttony[1], 64, 64, uppull, 2);
        }
        if (uprange == 0) {

        }
        else {
            drawRectangle(buttonx[1] - 95, buttony[1] - 80 / scht, 32, 32, 0.0f, 0, 16);
        }
        if (uprange == 0) {

        }
        else {
            drawNumber(buttonx[1] - 70, buttony[1] - 80 / scht, 32, 32, costpull, 9);
        }

        if (uprange == 0) {

        }
        else {
            drawNumber(buttonx[2] + 450, buttony[2], 64, 64, uppow, 2);
        }

        if (uprange == 0) {

        }
        else {
            drawRectangle(buttonx[2] - 95, buttony[2] - 80 / scht, 32, 32, 0.0f, 0, 16);
        }
        if (uprange == 0) {

        }
        else {
            drawNumber(buttonx[2] - 70, buttony[2] - 80 / scht, 32, 32, costpow, 9);
        }

        drawNumber(buttonx[3] + 450, buttony[3], 64, 64, uprange, 2);
        drawRectangle(buttonx[3] - 95, buttony[3] - 80 / scht, 32, 32, 0.0f, 0, 16);
        drawNumber(buttonx[3] - 70, buttony[3] - 80 / scht, 32, 32, costrange, 9);

        drawNumber(buttonx[4] + 450, buttony[4], 64, 64, upspown, 2);
        drawRectangle(buttonx[4] - 95, buttony[4] - 80 / scht, 32, 32, 0.0f, 0, 16);
        drawNumber(buttonx[4] - 70, buttony[4] - 80 / scht, 32, 32, costspown, 9);

        drawNumber(buttonx[5] + 450, buttony[5], 64, 64, upcoin, 2);
        drawRectangle(buttonx[5] - 95, buttony[5] - 80 / scht, 32, 32, 0.0f, 0, 16);
        drawNumber(buttonx[5] - 70, buttony[5] - 80 / scht, 32, 32, costcoin, 9);

        drawNumber(buttonx[19] + 450, buttony[19], 64, 64, upfall, 2);
        drawRectangle(buttonx[19] - 95, buttony[19] - 80 / scht, 32, 32, 0.0f, 0, 16);
        drawNumber(buttonx[19] - 70, buttony[19] - 80 / scht, 32, 32, costfall, 9);

        // Question button alternates pages 0 and 1 every 20 frames.
        drawRectangle(buttonx[18], buttony[18], buttonsx[18], buttonsy[18], 0.0f, (_draw_counter / 20) % 2, 17);
        drawRectangle(buttonx[18] - 95, buttony[18] - 80 / scht, 32, 32, 0.0f, 0, 16);
        drawNumber(buttonx[18] - 70, buttony[18] - 80 / scht, 32, 32, costquestion, 9);



        //point

            drawRectangle(850, 50, 64, 64, 0.0f, 0, 16);

            drawNumber(900, 50, 32, 32, point, 9);

            if (pushed) {
                if (prepushed == false) {


                    // Back to the main scene.
                    if (tapRectangle(myx, myy, buttonx[6], buttony[6], buttonsx[6], buttonsy[6])) {
                        contex.hideBanner();
                        scene = 1;
                    }

                    // Selling lowers the cost first, then refunds the new cost, which is what was
                    // paid for that level: at uppull 3 (cost 80) the cost drops to 60 and 60 is
                    // returned, the price paid going from 2 to 3.
                    if (tapRectangle(myx, myy, buttonx[7], buttony[7], buttonsx[7], buttonsy[7])) {
                        if (uprange != 0) {
                            if (uppull > 0) {
                                uppull -= 1;
                                costpull -= costpulldx;
                                point += costpull;
                                soundPlayer.playPdwnSound();
                            } else {
                                soundPlayer.playngSound();
                            }
                        }
                    }


                    // Buying needs point >= cost and a level below 99; it pays the current cost,
                    // then raises the cost by one step.
                    if (tapRectangle(myx, myy, buttonx[8], buttony[8], buttonsx[8], buttonsy[8])) {
                        if (uprange != 0) {
                            if (point >= costpull) {
                                if (uppull < 99) {
                                    uppull += 1;
                                    point -= costpull;
                                    costpull += costpulldx;
                                    soundPlayer.playPupSound();
                                } else {
                                    soundPlayer.playngSound();
                                }

                            } else {
                                soundPlayer.playngSound();
                            }
                        }

                    }


                    if (tapRectangle(myx, myy, buttonx[9], buttony[9], buttonsx[9], buttonsy[9])) {
                        if (uprange != 0) {
                            if (uppow > 0) {
                                uppow -= 1;
                                costpow -= costpowdx;
                                point += costpow;
                                soundPlayer.playPdwnSound();
                            } else {
                                soundPlayer.playngSound();
                            }
                        }
                    }


                    if (tapRectangle(myx, myy, buttonx[10], buttony[10], buttonsx[10], buttonsy[10])) {
                        if (uprange != 0) {
                            if (point >= costpow) {
                                if (uppow < 99) {
                                    uppow += 1;
                                    point -= costpow;
                                    costpow += costpowdx;
                                    soundPlayer.playPupSound();
                                } else {
                                    soundPlayer.playngSound();
                                }

                            } else {
                                soundPlayer.playngSound();
                            }
                        }

                    }


                    // Range has no uprange gate, so it is the first upgrade available.
                    if (tapRectangle(myx, myy, buttonx[11], buttony[11], buttonsx[11], buttonsy[11])) {
                        if (uprange > 0) {
                            uprange -= 1;
                            costrange -= costrangedx;
                            point += costrange;
                            soundPlayer.playPdwnSound();
                        } else {
                            soundPlayer.playngSound();
                        }
                    }


                    if (tapRectangle(myx, myy, buttonx[12], buttony[12], buttonsx[12], buttonsy[12])) {
                        if (point >= costrange) {
                            if (uprange < 99) {
                                uprange += 1;
                                point -= costrange;
                                costrange += costrangedx;
                                soundPlayer.playPupSound();
                            } else {
                                soundPlayer.playngSound();
                            }

                        } else {
                            soundPlayer.playngSound();
                        }

                    }


                    if (tapRectangle(myx, myy, buttonx[13], buttony[13], buttonsx[13], buttonsy[13])) {
                        if (upspown > 0) {
                            upspown -= 1;
                            costspown -= costspowndx;
                            point += costspown;
                            soundPlayer.playPdwnSound();
                        } else {
                            soundPlayer.playngSound();
                        }
                    }


                    if (tapRectangle(myx, myy, buttonx[14], buttony[14], buttonsx[14], buttonsy[14])) {
                        if (point >= costspown) {
                            if (upspown < 99) {
                                upspown += 1;
                                point -= costspown;
                                costspown += costspowndx;
                                soundPlayer.playPupSound();
                            } else {
                                soundPlayer.playngSound();
                            }

                        } else {
                            soundPlayer.playngSound();
                        }

                    }


                    if (tapRectangle(myx, myy, buttonx[15], buttony[15], buttonsx[15], buttonsy[15])) {
                        if (upcoin > 0) {
                            upcoin -= 1;
                            costcoin -= costcoindx;
                            point += costcoin;
                            soundPlayer.playPdwnSound();
                        } else {
                            soundPlayer.playngSound();
                        }
                    }


                    if (tapRectangle(myx, myy, buttonx[16], buttony[16], buttonsx[16], buttonsy[16])) {
                        if (point >= costcoin) {
                            if (upcoin < 99) {
                                upcoin += 1;
                                point -= costcoin;
                                costcoin += costcoindx;
                                soundPlayer.playPupSound();
                            } else {
                                soundPlayer.playngSound();
                            }

                        } else {
                            soundPlayer.playngSound();
                        }

                    }

                    if (tapRectangle(myx, myy, buttonx[20], buttony[20], buttonsx[20], buttonsy[20])) {
                        if (upfall > 0) {
                            upfall -= 1;
                            costfall -= costfalldx;
                            point += costfall;
                            soundPlayer.playPdwnSound();
                        } else {
                            soundPlayer.playngSound();
                        }
                    }


                    if (tapRectangle(myx, myy, buttonx[21], buttony[21], buttonsx[21], buttonsy[21])) {
                        if (point >= costfall) {
                            if (upfall < 99) {
                                upfall += 1;
                                point -= costfall;
                                costfall += costfalldx;
                                soundPlayer.playPupSound();
                            } else {
                                soundPlayer.playngSound();
                            }

                        } else {
                            soundPlayer.playngSound();
                        }

                    }

                    // Opens the earth scene once point reaches costquestion; no points are spent.
                    if (tapRectangle(myx, myy, buttonx[18], buttony[18], buttonsx[18], buttonsy[18])) {
                        if (point >= costquestion) {
                            contex.hideBanner();
                            scene = 3;
                        } else {
                            soundPlayer.playngSound();
                        }

                    }





            }
        }
    }

    /**
     * Draws a shaking, shrinking earth that the player can hold the vacuum over, then a thank-you
     * screen with a return button.
     */
    public void earthscene() {
        for (int i = 0; i < width/128 + 2; i++) {
            for (int j = 0; j < height/128 + 2; j++) {
                // Same tiling as the main background, using unit 19.
                drawRectangle(i * 128 / scwd, j * 128 / scht, 128, 128, 0.0f, 0, 19);
            }
        }
        // After the earth has shrunk to 0, shows the thank-you image and a button that resets the
        // earth state and returns to upgrades.
        if (earthsize == 0) {
            drawRectangle(550,600, 256, 256, 0.0f, 0, 20);
            // button to the upgrade scene
            drawRectangle(buttonx[0], buttony[0], buttonsx[0], buttonsy[0], 0.0f, 0, 5);
            if (pushed) {
                if (prepushed == false) {
                    if (tapRectangle(myx, myy, buttonx[0], buttony[0], buttonsx[0], buttonsy[0])) {
                        contex.putBanner();
                        earthmin = 0;
                        earthsize = 256;
                        scene = 2;
                    }
                }
            }
        }

        if (earthquake != 0) {
            // Offset on each axis is random in [-earthquake / 2, earthquake / 2), e.g. 100 gives
            // -50..49.
            drawRectangle(550 + random.nextInt(earthquake)-earthquake/2,600 + random.nextInt(earthquake) - earthquake/2, earthsize, earthsize, 0.0f, 0, 18);
        }
        else {
            drawRectangle(550,600, earthsize, earthsize, 0.0f, 0, 18);
        }

        if (gold) {
            drawRectangle(myx, myy - 100 / scht, 256, 256, 0.0f, (_draw_counter / 8) % 4 + 1, 3);
        }
        else {
            drawRectangle(myx, myy - 100 / scht, 256, 256, 0.0f, 0, 3);
        }

        if (pushed) {
            // Tests the touch point 220 units up against a 256-pixel box around the earth center;
            // each held frame adds 2 and the decay below removes 1, a net +1.
            if (tapRectangle(myx, myy - 220 / scht, 550, 600, 256, 256)) {
                // Crossing 250 latches earthmin, after which the shake stops growing.
                if (earthquake > 250) {
                    earthmin = 1;
                }
                if (earthmin == 0) {
                    earthquake += 2;
                }
            }
            if (_vacuum_counter <= 0) {
                soundPlayer.playOverSound();
                _vacuum_counter = 50;
            }
        }

        if (earthquake != 0) {
            earthquake -= 1;
        }

        // Shrinks one pixel per frame, so from 256 the earth is gone after 256 frames.
        if (earthmin == 1) {
            if (earthsize != 0) {
                earthsize -= 1;
            }
        }

        if (_vacuum_counter> 0) {
            _vacuum_counter--;
        }


    }




        /**
         * Demo scene: a strong fixed vacuum at screen center bobs up and down, capturing dust
         * without points, until the start button is pressed.
         */
        public void titlescene() {
            vacuumpull = 1.0f;
            vacuumpow = 0.0f;
            // Squared radius 2000000, a reach of about 1414 design units, so nearly the whole
            // screen is pulled.
            vacuumrange = 2000000;
            dustspown = 200;

            // tmyy moves 5 units per frame, switching direction every 200 frames, so it sweeps
            // 1000 units each way.
            tmyx = width/2 / scwd;
            if ((_draw_counter / 200) % 2 == 0) {
                tmyy += 5.0f;
            }
            else {
                tmyy -= 5.0f;
            }

        for (int i = 0; i < width/128 + 2; i++) {
            for (int j = 0; j < height/128 + 2; j++) {
                drawRectangle(i * 128 / scwd, j * 128 / scht, 128, 128, 0.0f, 0, 4);
            }
        }

        for (int i = 0; i < MMAX; i++) {
            if (dotx[i] != 0 || doty[i] != 0) {
                dotx[i] += dotvx[i];
                doty[i] += dotvy[i];

                if ((tmyx - dotx[i]) * (tmyx - dotx[i]) + (tmyy - (200 / scht) - doty[i]) * (tmyy - (200 / scht) - doty[i]) < vacuumrange) {
                    double sita = Math.atan2(tmyy - (200 / scht) - doty[i], tmyx - dotx[i]);
                    dotvx[i] += (float) Math.cos(sita) * vacuumpull;
                    dotvy[i] += (float) Math.sin(sita) * vacuumpull;
                    // Velocities are clamped to ±10 per axis here, keeping particles from
                    // overshooting under the strong pull.
                    if (dotvx[i] > 10) {
                        dotvx[i] = 10;
                    }
                    if (dotvx[i] < -10) {
                        dotvx[i] = -10;
                    }
                    if (dotvy[i] > 10) {
                        dotvy[i] = 10;
                    }
                    if (dotvy[i] < -10) {
                        dotvy[i] = -10;
                    }
                    if (tmyx > dotx[i]) {
                        dotx[i] += vacuumpow;
                    } else {
                        dotx[i] -= vacuumpow;
                    }

                    if (tmyy - (200 / scht) > doty[i]) {
                        doty[i] += vacuumpow;
                    } else {
                        doty[i] -= vacuumpow;
                    }
                }

                drawRectangle(dotx[i], doty[i], 64, 64, 0.0f, 0, 0);


                if (dotx[i] == 0 && doty[i] == 0) {
                    dustnum -= 1;
                }
                if (dotx[i] < -32 || dotx[i] > width / scwd + 32) {
                    dotx[i] = 0;
                    doty[i] = 0;
                    dustnum -= 1;
                }


                if (doty[i] < -32 || doty[i] > height / scht + 32) {
                    dotx[i] = 0;
                    doty[i] = 0;
                    dustnum -= 1;

                }


                // Same capture box as the main scene, but nothing is awarded.
                if (dotx[i] < tmyx + 83 / scwd && dotx[i] > tmyx - 85 / scwd && doty[i] < tmyy - 170 / scht && doty[i] > tmyy - 255 / scht) {
                    dotx[i] = 0;
                    doty[i] = 0;
                    dustnum -= 1;
                }
            }
        }


        drawRectangle(tmyx, tmyy - 100 / scht, 256, 256, 0.0f, 0, 3);
                // Title image alternates pages 0 and 1 every 20 frames.
                drawRectangle(width / 2 / scwd, 300, 512, 512, 0.0f, (_draw_counter / 20) % 2, 21);
            drawRectangle(width / 2 / scwd, 500, 128, 128, 0.0f, 0, 11);

            if (dustnum == 0) {
                dustput = true;
            }

            if (dustput) {
                for (int i = 0; i < MMAX; i++) {
                    if (dotx[i] == 0 && doty[i] == 0) {
                        dotx[i] = random.nextInt((int) (width / scwd));
                        // Title dust spawns directly on screen in [0, H - 200), since this scene
                        // has no fall phase.
                        doty[i] = random.nextInt((int) (height / scht) - 200);
                        dotvx[i] = 0;
                        dotvy[i] = 0;

                        dotax[i] = 0;
                        dotay[i] = 0;
                        dustcounter += 1;
                        dustnum += 1;
                        if (dustcounter >= dustspown) {
                            dustcounter = 0;
                            dustput = false;
                            break;
                        }
                    }
                }
            }

            if (pushed) {
                if (prepushed == false) {
                    // Start: empties every slot and zeroes the counters so the main scene begins
                    // with a fresh batch.
                    if (tapRectangle(myx, myy, 520, 500, 128, 128)) {
                        for (int i = 0; i < MMAX; i++) {
                            dotx[i] = 0;
                            doty[i] = 0;
                        }
                        dustnum = 0;
                        dustcounter = 0;
                        dustspown = 20;
                        dustput = true;
                        vacuumrange = 0;
                        vacuumpull = 0.2f;
                        vacuumpow = 1.0f;
                        scene = 1;
                    }
                }
            }


        }



    /**
     * Positions are in design units and multiplied by scwd/scht, while sizes are pixels; scale is
     * applied first, then rotation (degrees about z), then translation.
     */
    public void drawRectangle(float x, float y, float sx, float sy, float rot, float ani, int texno) {
        Matrix.setIdentityM(mWorldMatrix, 0);
        Matrix.translateM(mWorldMatrix, 0, x * scwd, y * scht, 0.0f);
        Matrix.rotateM(mWorldMatrix, 0, rot, 0.0f, 0.0f, 1.0f);
        Matrix.scaleM(mWorldMatrix, 0, sx, sy, 1.0f);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(_gl_prog, "wMatrix"), 1, false, mWorldMatrix, 0);
        // Uniform uploads are skipped when the page or unit matches the previous quad, which holds
        // because the program never changes.
        if (preani != ani) {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(_gl_prog, "page"), ani);
        }
        preani = ani;
        if (pretexno != texno) {
            GLES20.glUniform1i(GLES20.glGetUniformLocation(_gl_prog, "texture0"), texno);
        }
        pretexno = texno;
        // Four vertices as a strip form the two triangles of the quad set up in onSurfaceCreated.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Splits number into size digits, most significant first, each drawn as a page of the digit
     * strip on unit 15 and spaced sx / 2 apart; 1234 with size 9 shows 000001234.
     */
    public void drawNumber(float x, float y, float sx, float sy, int number, int size) {
        for (int i = 0; i < size; i++) {
            int sisu = (int) Math.pow(10, size - 1 - i);
            int n = number / sisu;
            drawRectangle(x + (sx / 2) * i, y, sx, sy, 0.0f, n, 15);
            // Removes the drawn digit so the next place sees only the remainder, e.g. 1234 becomes
            // 234 after the thousands digit.
            number -= n * sisu;
        }
    }

    /**
     * Converts the touch point and center to pixels while sx, sy stay pixels, matching how
     * drawRectangle places and sizes the quad; edges count as outside.
     */
    public boolean tapRectangle(float mx, float my, float x, float y, float sx, float sy) {
        mx *= scwd;
        my *= scht;
        x *= scwd;
        y *= scht;
        if (mx > x - sx / 2 && mx < x + sx / 2) {
            if (my > y - sy / 2 && my < y + sy / 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must be called before any scene plays a sound; soundPlayer is set nowhere else.
     */
    public void setSound(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    public void  savedata(MainActivity contex)
    {
        // Same file and keys that loaddata reads; apply writes asynchronously, so the save does
        // not block the frame.
        SharedPreferences pref = contex.getSharedPreferences("SaveData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("uppull", uppull);
        editor.putInt("uppow", uppow);
        editor.putInt("uprange", uprange);
        editor.putInt("upspown", upspown);
        editor.putInt("upcoin", upcoin);
        editor.putInt("upfall", upfall);

        // Points are stored with the levels, so refunds and purchases survive a restart only after
        // the next save.
        editor.putInt("point", point);
        editor.apply();
    }

    public void loaddata(MainActivity contex)
    {
        // Any key missing, as on first run, reads as 0, giving level 0 and no points.
        SharedPreferences data = contex.getSharedPreferences("SaveData", Context.MODE_PRIVATE);
        uppull = data.getInt("uppull", 0);
        uppow = data.getInt("uppow", 0);
        uprange = data.getInt("uprange", 0);
        upspown = data.getInt("upspown", 0);
        upcoin = data.getInt("upcoin", 0);
        upfall = data.getInt("upfall", 0);
        point = data.getInt("point", 0);
    }

}
