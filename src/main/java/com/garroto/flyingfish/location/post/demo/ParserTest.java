/*
 * Builds sample object graphs: one Student with a single study background holding three schools
 * and a single work background holding two companies, each with a leader. One builder returns the
 * graph as it is, and the other hands the same graph to DataParser.parse and returns the resulting
 * string. Both methods are private and static, and the class cannot be instantiated, so everything
 * runs through these two static builders.
 */
package com.garroto.flyingfish.location.post.demo;

import com.garroto.flyingfish.location.post.DataParser;

import java.util.ArrayList;
import java.util.List;

public final class ParserTest {

    /**
     * A private constructor and a final class mean no instance exists; only the static methods are
     * meant to be used.
     */
    private ParserTest(){

    }

    /**
     * Returns the fully populated Student as a plain Object, for code that wants the graph itself
     * rather than its string form.
     */
    private static Object test() {

        Student _student = new Student();
        _student.setName("小强");
        _student.setAge(35);
        _student.setGender("男");

        // Each list is filled before it is attached with its setter, so the Student ends up with
        // one StudyBackground whose schools list has three entries in insertion order.
        List<StudyBackground> _studyBackgrounds = new ArrayList<StudyBackground>();
        StudyBackground _studyBackground = new StudyBackground();
        List<School> _schools = new ArrayList<School>();
        School _school = new School();
        _school.setName("武汉大学");
        _school.setDegree("学士");
        _schools.add(_school);
        School _school2 = new School();
        _school2.setName("北京大学");
        _school2.setDegree("硕士");
        _schools.add(_school2);
        School _school3 = new School();
        _school3.setName("MIT");
        _school3.setDegree("博士和博士后");
        _schools.add(_school3);
        _studyBackground.setSchools(_schools);
        _studyBackground.setHighDegree("博士和博士后");
        _studyBackgrounds.add(_studyBackground);
        _student.setStudyBackgrounds(_studyBackgrounds);

        // This builds the work side the same way: one WorkBackground with two Company entries, and
        // each company carries its own Leader set before the company is added to the list.
        List<WorkBackground> _workBackgrounds = new ArrayList<WorkBackground>();
        WorkBackground _workBackground = new WorkBackground();
        List<Company> _companies = new ArrayList<Company>();
        Company _company = new Company();
        _company.setName("Intel中国");
        _company.setAddress("北京中关村");
        _company.setDuty("硬件工程师");
        _company.setSalaries("8k");
        Leader _leader = new Leader();
        _leader.setName("Bill Smith");
        _leader.setDuty("硬件主管");
        _company.setLeader(_leader);
        _companies.add(_company);
        Company _company2 = new Company();
        _company2.setName("AT&T Lab");
        _company2.setAddress("美国硅谷");
        _company2.setDuty("高级硬件工程师");
        _company2.setSalaries("$12k");
        Leader _leader2 = new Leader();
        _leader2.setName("Jim");
        _leader2.setDuty("高级研究员");
        _company2.setLeader(_leader2);
        _companies.add(_company2);
        _workBackground.setCompanies(_companies);
        _workBackground.setLastDuty("高级硬件工程师");
        _workBackgrounds.add(_workBackground);
        _student.setWorkBackgrounds(_workBackgrounds);

        return _student;
    }


    /**
     * Builds the same data as test(), step by step, so the two outputs describe an identical
     * graph; a change to one builder has to be repeated in the other to keep them in step.
     */
    private static String testDataParser() {

        Student _student = new Student();
        _student.setName("小强");
        _student.setAge(35);
        _student.setGender("男");

        List<StudyBackground> _studyBackgrounds = new ArrayList<StudyBackground>();
        StudyBackground _studyBackground = new StudyBackground();
        List<School> _schools = new ArrayList<School>();
        School _school = new School();
        _school.setName("武汉大学");
        _school.setDegree("学士");
        _schools.add(_school);
        School _school2 = new School();
        _school2.setName("北京大学");
        _school2.setDegree("硕士");
        _schools.add(_school2);
        School _school3 = new School();
        _school3.setName("MIT");
        _school3.setDegree("博士和博士后");
        _schools.add(_school3);
        _studyBackground.setSchools(_schools);
        _studyBackground.setHighDegree("博士和博士后");
        _studyBackgrounds.add(_studyBackground);
        _student.setStudyBackgrounds(_studyBackgrounds);

        List<WorkBackground> _workBackgrounds = new ArrayList<WorkBackground>();
        WorkBackground _workBackground = new WorkBackground();
        List<Company> _companies = new ArrayList<Company>();
        Company _company = new Company();
        _company.setName("Intel中国");
        _company.setAddress("北京中关村");
        _company.setDuty("硬件工程师");
        _company.setSalaries("8k");
        Leader _leader = new Leader();
        _leader.setName("Bill Smith");
        _leader.setDuty("硬件主管");
        _company.setLeader(_leader);
        _companies.add(_company);
        Company _company2 = new Company();
        _company2.setName("AT&T Lab");
        _company2.setAddress("美国硅谷");
        _company2.setDuty("高级硬件工程师");
        _company2.setSalaries("$12k");
        Leader _leader2 = new Leader();
        _leader2.setName("Jim");
        _leader2.setDuty("高级研究员");
        _company2.setLeader(_leader2);
        _companies.add(_company2);
        _workBackground.setCompanies(_companies);
        _workBackground.setLastDuty("高级硬件工程师");
        _workBackgrounds.add(_workBackground);
        _student.setWorkBackgrounds(_workBackgrounds);


        // The whole Student graph, including the nested lists, companies and leaders, goes to
        // DataParser.parse in one call, and its string is returned unchanged.
        return DataParser.parse(_student); //将对象转化为字符串

    }

}
