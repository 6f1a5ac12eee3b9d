package com.torlemex.interf;

/**
 * Click callback whose parameter type is chosen per call through a generic method.
 */
public interface IOnClickListener {
    <T> void onClick(T param);
}
