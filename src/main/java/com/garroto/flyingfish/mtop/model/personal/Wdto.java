/*
 * Has no fields, so it carries nothing beyond its own presence.
 */
package com.garroto.flyingfish.mtop.model.personal;

import java.io.Serializable;

/**
 * Warehouse of a personal-page demand entry. The personal page reads none of its fields.
 */
public class Wdto implements Serializable {

    private static final long serialVersionUID = -1208731469582330176L;
}
