package com.quavirio.carcenter.bean;

public class ExpertRecruit implements java.io.Serializable {
}
