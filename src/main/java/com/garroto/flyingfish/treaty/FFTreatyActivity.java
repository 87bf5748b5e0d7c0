package com.garroto.flyingfish.treaty;

import com.garroto.flyingfish.base.H5CommonActivity;

/**
 * 飞鱼条约详情页面
 */

public class FFTreatyActivity extends H5CommonActivity {
}
