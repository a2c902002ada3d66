package com.br.zaltetia.adapter;

/**
 * Class with no members and no behaviour of its own.
 */
public class MyGridViewTwoAdapter2 {
}
