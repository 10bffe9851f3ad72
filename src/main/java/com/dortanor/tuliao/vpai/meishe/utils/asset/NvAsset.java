package com.dortanor.tuliao.vpai.meishe.utils.asset;

import java.io.Serializable;

/**
 * An installed material package, known by its id.
 */
public class NvAsset implements Serializable {
    public String uuid;
}
