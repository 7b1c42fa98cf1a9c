package com.quavirio.carcenter.bean;

public class PostAnswers implements java.io.Serializable {
}
