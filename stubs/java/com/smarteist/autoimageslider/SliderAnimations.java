package com.smarteist.autoimageslider;

/** Stand-in for the auto image slider's page transforms; SliderView draws none. */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
