package com.obdario.common.entity;

import java.io.Serializable;

/**
 * The notice ("bulletin") the product list of the recharge screen carries; read with the list.
 */
public class BulletinBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
